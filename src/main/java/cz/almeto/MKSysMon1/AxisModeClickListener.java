/*
 * Handles a tap in the x-axis popup: the tapped view's id picks one of three axis types, stored in
 * the shared static MKSysMonApplication.xAxisType, and sets the matching pixel label width on
 * TimeLabelFormatter before the popup closes.
 */
package cz.almeto.MKSysMon1;

import android.view.View;
import android.view.View.OnClickListener;

import cz.almeto.MKSysMon1.graph.TimeLabelFormatter;
import cz.almeto.SharedLibrary.ActionPopup;

final class AxisModeClickListener implements OnClickListener {
	final MKSysMonActivity activity;
	final ActionPopup popup;

	AxisModeClickListener(final MKSysMonActivity activity,
			final ActionPopup popup) {
		this.activity = activity;
		this.popup = popup;
	}

	@Override
	public final void onClick(final View v) {
		final int vid = v.getId();
		if (vid == R.id.axisRelative) {
			MKSysMonApplication.xAxisType = MKSysMonApplication.axisTypeZero;
			TimeLabelFormatter.setLabelWidth(activity.getResources()
					.getDimensionPixelSize(R.dimen.XAxisLabeWidth_REL));
		} else if (vid == R.id.axisHybrid) {
			MKSysMonApplication.xAxisType = MKSysMonApplication.axisTypeOne;
			TimeLabelFormatter.setLabelWidth(activity.getResources()
					.getDimensionPixelSize(R.dimen.XAxisLabeWidth_HYB_ABS));
		} else {
			MKSysMonApplication.xAxisType = MKSysMonApplication.axisTypeTwo;
			TimeLabelFormatter.setLabelWidth(activity.getResources()
					.getDimensionPixelSize(R.dimen.XAxisLabeWidth_HYB_ABS));
		}
		popup.dismiss();
	}
}
