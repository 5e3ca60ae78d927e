/*
 * A fixed-length, newest-first buffer of SystemData samples that can be sent through a Parcel.
 * pushSample drops the oldest entry and puts the new one at index 0, and copyTo and copyFrom move
 * ranges between series; the paged history load builds one series from pages with copyTo.
 */
package cz.almeto.MKSysMon1;

import android.os.Parcel;
import android.os.Parcelable;

public class SystemDataSerie implements Parcelable {
	public SystemData[] data;

	public SystemDataSerie() {
		super();
	}

	/**
	 * Fills every slot, so no entry is null; the no-argument constructor leaves data null.
	 */
	public SystemDataSerie(final int length) {
		this();

		data = new SystemData[length];
		for (int i = 0; i < length; i++) {
			data[i] = new SystemData();
		}
	}

	public final void pushSample(final long timestamp,
			final byte cpuFrequencyCount, final float[] usages,
			final int[] freqs, final int memAvailable, final int memCached,
			final int swapUsage, final long rxSpeed, final long txSpeed,
			final boolean suspended) {
		// data needs at least one entry, because with zero entries arraycopy gets length -1 and
		// throws. For example, [a, b, c] becomes [new, a, b].
		final int length = data.length;
		System.arraycopy(data, 0, data, 1, length - 1);
		data[0] = new SystemData(timestamp, cpuFrequencyCount, usages, freqs,
				memAvailable, memCached, swapUsage, rxSpeed, txSpeed, suspended);
	}

	public final void copyFrom(final SystemDataSerie sourceData,
			final int sourcePos, final int count) {
		if (count > 0) {
			try {
				// Copies count entries of this series, starting at sourcePos, into sourceData from
				// index 0. Only references are copied, and a range error is logged, not thrown.
				System.arraycopy(data, sourcePos, sourceData.data, 0, count);
			} catch (final Exception e) {
				MKSysMonApplication.logger
						.info("MKSyysMon", "CopyFrom::" + e.getMessage());
			}
		}
	}

	public final void copyTo(final SystemDataSerie destData,
			final int destPos, final int count) {
		if (count > 0) {
			try {
				// Copies the first count entries into destData at destPos; a range beyond either
				// array is logged and leaves destData unchanged.
				System.arraycopy(data, 0, destData.data, destPos, count);
			} catch (final Exception e) {
				MKSysMonApplication.logger
						.info("MKSyysMon", "CopyTo::" + e.getMessage());
			}
		}
	}

	public static final Parcelable.Creator CREATOR = new SystemDataSerieCreator();

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(final Parcel dest, final int flags) {
		try {
			final Parcelable[] pa = new Parcelable[data.length];
			for (int i = 0; i < data.length; i++) {
				pa[i] = data[i];
			}

			// A null data array throws inside the try, so the catch logs it and nothing is written
			// to the parcel.
			dest.writeParcelableArray(pa, 0);
		} catch (final Exception e) {
			MKSysMonApplication.logger
					.info("MKSyysMon", "writeToParcel()::" + e.getMessage());
		}
	}
}
