package cz.almeto.MKSysMon1.graph;

import android.content.Context;

import com.jjoe64.graphview.GraphViewData;
import com.jjoe64.graphview.GraphViewSeries;
import com.jjoe64.graphview.LabelConfig;
import com.jjoe64.graphview.LineGraphView;

import cz.almeto.MKSysMon1.MKSysMonApplication;
import cz.almeto.SharedLibrary.ShellUtils;

import java.text.SimpleDateFormat;

public final class TimeLabelFormatter extends LineGraphView {
	SimpleDateFormat timeFormat, minuteSecondFormat, fullTimeFormat;
	
	public TimeLabelFormatter(Context context, String time) {
		super(context, time);
		if (paint != null)
			paint.setTextSize(MKSysMonApplication.fontLabelsSize);
	}
	
    @Override
    protected final String formatLabel(double date, boolean isTime) {
    	String outString;
		// Both patterns are the same H:mm:ss. The formats are created on the first time label and
		// reused on later calls. SimpleDateFormat uses the default locale and time zone.
		if (!isTime)
			// Standard numeric X-label
			outString = super.formatLabel(date, isTime);
		else {
			// Time X-labels
			if (timeFormat == null)
				timeFormat = new SimpleDateFormat("H:mm:ss");
			if (minuteSecondFormat == null)
				minuteSecondFormat = new SimpleDateFormat("m:ss");
			if (fullTimeFormat == null)
				fullTimeFormat = new SimpleDateFormat("H:mm:ss");
			GraphViewData[] seriesLite = ((GraphViewSeries) graphSeries.get(0)).values;
			// The label value is truncated to an index into the first series' datapoints. An index
			// outside the array gets "N/A".
			int idx = (int) date;
			if (idx >= 0 && idx < seriesLite.length) {
				//first datapoint
				GraphViewData firstDatapoint = seriesLite[0];
				// datapoint of this label
				GraphViewData nextDatapoint = seriesLite[(int)date];
				// Only a datapoint whose valueY is not negative gets a time label. Any other gets
				// "N/A".
				if (nextDatapoint.valueY >= 0) {
					// Differences are in milliseconds and reach formatDuration as whole seconds.
					// With a threshold of 5, the cut-off is 5*60*1000 = 300000 ms.
					if (MKSysMonApplication.xAxisType == MKSysMonApplication.axisTypeZero) {
						// offset from the first datapoint
						outString = "+" + ShellUtils.formatDuration((long)(firstDatapoint.valueX - nextDatapoint.valueX )/1000);
					} else if (MKSysMonApplication.xAxisType == MKSysMonApplication.axisTypeOne) {
						// offset below the threshold (in minutes), clock time above it
						if(firstDatapoint.valueX - nextDatapoint.valueX < (MKSysMonApplication.xAxisTypeThreshold*60*1000))
							outString = "+" + ShellUtils.formatDuration((long)(firstDatapoint.valueX - nextDatapoint.valueX )/1000);
						else outString = timeFormat.format(nextDatapoint.valueX);
					} else {
						outString = timeFormat.format(nextDatapoint.valueX);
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
    public static void setLabelWidth(int width) {
    	LabelConfig.labelWidth = width;
    }
}
