/*
 * Cancel listener that ends the whole process with exit status 0 as soon as the dialog is
 * cancelled.
 */
package cz.almeto.MKSysMon1;

import android.content.DialogInterface;

final class ExitOnCancelListener implements DialogInterface.OnCancelListener
{
	final MKSysMonActivity activity;
	
	ExitOnCancelListener(MKSysMonActivity _activity)
	{
		activity = _activity;
	}
	
	@Override
	public final void onCancel(DialogInterface dialog)
    {
        System.exit( 0 );
    }
}
