/*
 * Click handler that calls the activity's resetAllGraphs on any click, without looking at which
 * view was pressed.
 */
package cz.almeto.MKSysMon1;

import android.view.View;

final class ActivityActionClickListener implements View.OnClickListener
{
	final MKSysMonActivity activity;
	
	ActivityActionClickListener(MKSysMonActivity _activity)
	{
		activity = _activity;
	}
	
	@Override
	public final void onClick(View v)
	{
		activity.resetAllGraphs();
		
	}
}
