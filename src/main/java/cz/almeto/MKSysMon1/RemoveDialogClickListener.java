/*
 * Click handler that asks the activity to remove the managed dialog registered under id 10000.
 */
package cz.almeto.MKSysMon1;

import android.view.View;

final class RemoveDialogClickListener implements View.OnClickListener
{
	final MKSysMonActivity activity;
	
	RemoveDialogClickListener(MKSysMonActivity _activity)
	{
		activity = _activity;
	}
	
	@Override
	public final void onClick(View v)
	{
		activity.removeDialog(10000);
	}
}
