/*
 * Parcelable creator for SystemDataSerie: the series is read as one parcelable array of SystemData
 * and copied into a typed array in a new SystemDataSerie.
 */
package cz.almeto.MKSysMon1;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Creates SystemDataSerie instances from a parcel.
 */
final class SystemDataSerieCreator implements Parcelable.Creator {

    @Override
    public final Object createFromParcel(final Parcel in) {

        // SystemData's class loader is passed so the elements can be rebuilt; a null array gives a
        // null series.
        Parcelable[] storage = in.readParcelableArray(SystemData.class.getClassLoader());
        if (storage != null) {
            SystemDataSerie r = new SystemDataSerie();
            r.data = new SystemData[storage.length];
            // The elements are copied into a SystemData[] because readParcelableArray returns a
            // plain Parcelable[].
            System.arraycopy(storage, 0, r.data, 0, storage.length);
            return r;
        }

        return null;
    }

    @Override
    public final Object[] newArray(final int size) {
        return new SystemDataSerie[size];
    }

}
