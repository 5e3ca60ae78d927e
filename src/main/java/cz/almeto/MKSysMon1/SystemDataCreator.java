/*
 * Parcelable creator for SystemData: reading is delegated to SystemData's Parcel constructor, and
 * newArray allocates typed arrays.
 */
package cz.almeto.MKSysMon1;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Creates SystemData instances from a parcel.
 */
final class SystemDataCreator implements Parcelable.Creator {

    @Override
    public final Object createFromParcel(final Parcel in) {
        return new SystemData(in);
    }

    @Override
    public final Object[] newArray(final int size) {
        return new SystemData[size];
    }

}
