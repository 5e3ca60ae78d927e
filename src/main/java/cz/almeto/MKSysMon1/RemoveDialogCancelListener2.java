package cz.almeto.MKSysMon1;

import android.content.DialogInterface;

final class RemoveDialogCancelListener2 implements DialogInterface.OnCancelListener
{
	final MKSysMonActivity activity;
	
	RemoveDialogCancelListener2(MKSysMonActivity _activity)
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
