/*
 * Click handler that opens the about screen through the activity's static startAboutActivity,
 * using the context the activity stores. The clicked view is ignored.
 */
package cz.almeto.MKSysMon1;

import android.view.View;

final class ActivityTitleClickListener implements View.OnClickListener
{
	final MKSysMonActivity activity;
	
	ActivityTitleClickListener(MKSysMonActivity _activity)
	{
		activity = _activity;
	}
	
	@Override
	public final void onClick(View v)
	{
		MKSysMonActivity.startAboutActivity(activity.context);
		
	}
}
