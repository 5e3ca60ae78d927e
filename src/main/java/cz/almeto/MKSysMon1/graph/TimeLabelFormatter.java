package cz.almeto.MKSysMon1.graph;

import android.content.Context;

import com.jjoe64.graphview.c;
import com.jjoe64.graphview.e;
import com.jjoe64.graphview.i;
import com.jjoe64.graphview.l;

import cz.almeto.MKSysMon1.MKSysMonApplication;
import cz.almeto.SharedLibrary.ShellUtils;

import java.text.SimpleDateFormat;

public final class TimeLabelFormatter extends l {
	SimpleDateFormat timeFormat, minuteSecondFormat, fullTimeFormat;
	
	public TimeLabelFormatter(Context context, String time) {
		super(context, time);
		if (a != null)
			a.setTextSize(MKSysMonApplication.fontLabelsSize);
	}
	
    @Override
    protected final String a(double date, boolean isTime) {
    	String outString;
		// Both patterns are the same H:mm:ss. The formats are created on the first time label and
		// reused on later calls. SimpleDateFormat uses the default locale and time zone.
		if (!isTime)
			// Standard numeric X-label
			outString = super.a(date, isTime);
		else {
			// Time X-labels
			if (timeFormat == null)
				timeFormat = new SimpleDateFormat("H:mm:ss");
			if (minuteSecondFormat == null)
				minuteSecondFormat = new SimpleDateFormat("m:ss");
			if (fullTimeFormat == null)
				fullTimeFormat = new SimpleDateFormat("H:mm:ss");
			e[] seriesLite = ((i) b_3.get(0)).c;
			// The label value is truncated to an index into the first series' datapoints. An index
			// outside the array gets "N/A".
			int idx = (int) date;
			if (idx >= 0 && idx < seriesLite.length) {
				//first datapoint
				e firstDatapoint = seriesLite[0];
				// datapoint of this label
				e nextDatapoint = seriesLite[(int)date];
				// Only a datapoint whose b is not negative gets a time label. Any other gets
				// "N/A".
				if (nextDatapoint.b >= 0) {
					// Differences are in milliseconds and reach formatDuration as whole seconds.
					// With a threshold of 5, the cut-off is 5*60*1000 = 300000 ms.
					if (MKSysMonApplication.xAxisType == MKSysMonApplication.axisTypeZero) {
						// offset from the first datapoint
						outString = "+" + ShellUtils.formatDuration((long)(firstDatapoint.a - nextDatapoint.a )/1000);
					} else if (MKSysMonApplication.xAxisType == MKSysMonApplication.axisTypeOne) {
						// offset below the threshold (in minutes), clock time above it
						if(firstDatapoint.a - nextDatapoint.a < (MKSysMonApplication.xAxisTypeThreshold*60*1000))
							outString = "+" + ShellUtils.formatDuration((long)(firstDatapoint.a - nextDatapoint.a )/1000);
						else outString = timeFormat.format(nextDatapoint.a);
					} else {
						outString = timeFormat.format(nextDatapoint.a);
					}
				}
				else
					// x-label without data
					outString = "N/A";
			}
			else
				// x-label without data
				outString = "N/A";
		}
		return outString;
	}
    
    /**
     * This sets a static value, so it changes every instance, not just this one.
     */
    public static void setDefaultTextSize(int size) {
    	c.a = size;
    }
}
