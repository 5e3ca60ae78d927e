/*
 * Dismiss listener that tells the activity no dialog is showing any more by calling
 * setDialogShown(false).
 */
package cz.almeto.MKSysMon1;

import android.content.DialogInterface;

final class DialogDismissListener implements DialogInterface.OnDismissListener
{
	final MKSysMonActivity activity;
	
	DialogDismissListener(MKSysMonActivity _activity)
	{
		activity = _activity;
	}
	
	@Override
	public final void onDismiss(DialogInterface dialog)
	{
		activity.setDialogShown(false);
	}
}
