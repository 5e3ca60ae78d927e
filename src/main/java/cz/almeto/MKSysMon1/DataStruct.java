/*
 * Parcelable with no state: it writes nothing to the parcel and reports no special contents.
 */
package cz.almeto.MKSysMon1;

import android.os.Parcel;
import android.os.Parcelable;

public class DataStruct implements Parcelable 
{

	@Override
	public int describeContents() 
	{
		return 0;
	}

	@Override
	public void writeToParcel(Parcel parcel, int flags) 
	{
	}

}
