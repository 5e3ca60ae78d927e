/*
 * Holds one monitoring sample: a timestamp, sampleCount float readings with a parallel int array,
 * memory figures, process count, network byte counters and screen state, with -1 marking an unset
 * number. writeToParcel and the Parcel constructor must handle the fields in exactly the same
 * order. CREATOR is the object Android uses to rebuild instances from a Parcel.
 */
package cz.almeto.MKSysMon1;

import android.os.Parcel;
import android.os.Parcelable;

public class SystemData implements Parcelable {

	long timestamp;
	byte sampleCount = 0;
	float[] values;
	int[] extras;
	int totalMem = -1;
	int processCount = -1;
	
	int freeMem = -1;
	long rxBytes = -1;
	long txBytes = -1;
	
	boolean screenOn = true;
	
	public SystemData() {
	}

	public SystemData(long timestamp, byte sampleCount, float[] values, int[] extras,
			int totalMem, int freeMem, int processCount, long rxBytes, long txBytes, boolean screenOn) {
		setSample(timestamp, sampleCount, values, extras, totalMem, freeMem, processCount, rxBytes, txBytes, screenOn);
	}

    SystemData(Parcel in) {
    	this.timestamp = in.readLong();
    	
        this.sampleCount = in.readByte();
        this.values = new float[this.sampleCount];
        for (int i = 0; i < this.sampleCount; i++)
        	this.values[i] = in.readFloat();
        
        this.extras = new int[this.sampleCount];
        for (int i = 0; i < this.sampleCount; i++)
        	this.extras[i] = in.readInt();
        
        this.totalMem = in.readInt();
        this.freeMem = in.readInt();
        this.processCount = in.readInt();
        
        this.rxBytes = in.readLong();
        this.txBytes = in.readLong();
        
        this.screenOn = (in.readByte() == 1);
    }

	/**
	 * Copies the first sampleCount entries of each array. Both inputs therefore need at least that
	 * many entries, and later changes to the caller's arrays do not affect this sample.
	 */
	public final void setSample(long timestamp, byte sampleCount, float[] values, int[] extras,
			int totalMem, int freeMem, int processCount, long rxBytes, long txBytes, boolean screenOn) {
		this.timestamp = timestamp;
		this.sampleCount = sampleCount;
		this.values = new float[this.sampleCount];
		for (int i = 0; i < this.sampleCount; i++)
        	this.values[i] = values[i];
		
		this.extras = new int[this.sampleCount];
		for (int i = 0; i < this.sampleCount; i++)
        	this.extras[i] = extras[i];
		
		this.totalMem = totalMem;
		this.freeMem = freeMem;
		this.processCount = processCount;
		
		this.rxBytes = rxBytes;
		this.txBytes = txBytes;
		
		this.screenOn = screenOn;
	}

	@Override
	public int describeContents() {
		return 0;
	}

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeLong(timestamp);
        
        // The count is written once, and the reader uses it to size both arrays, so values and
        // extras must each hold sampleCount entries.
        dest.writeByte(this.sampleCount);
        for (int i = 0; i < this.sampleCount; i++)
        	dest.writeFloat(this.values[i]);

        
        for (int i = 0; i < this.sampleCount; i++)
        	dest.writeInt(this.extras[i]);
        
        dest.writeInt(this.totalMem);
        dest.writeInt(this.freeMem);
        dest.writeInt(this.processCount);
        
        dest.writeLong(this.rxBytes);
        dest.writeLong(this.txBytes);
        
        // The boolean is written as one byte, 1 for true and 0 for false; the reader treats only 1
        // as true.
        dest.writeByte( (byte) (this.screenOn ? 1 : 0) );
    }
	
    public static final Parcelable.Creator CREATOR = new SystemDataCreator();
}
