/*
 * Removes dialog 10000 when it is cancelled, so the next showDialog with that id builds it anew.
 */
package cz.almeto.MKSysMon1;

import android.content.DialogInterface;

final class RemoveRateDialogCancelListener implements DialogInterface.OnCancelListener
{
	final MKSysMonActivity activity;
	
	RemoveRateDialogCancelListener(MKSysMonActivity _activity)
	{
		activity = _activity;
	}
	
	@Override
	public final void onCancel(DialogInterface dialog)
    {
		// Cancel removes the same dialog id, 10000, as the click listener does.
		activity.removeDialog(10000);
    }
}
