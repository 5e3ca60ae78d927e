/*
 * Dialog button listener that ends the process with status 0 whichever button was pressed; the
 * which argument is never read.
 */
package cz.almeto.MKSysMon1;

import android.content.DialogInterface;

final class ExitOnClickListener implements DialogInterface.OnClickListener
{
	final MKSysMonActivity activity;
	
	ExitOnClickListener(MKSysMonActivity _activity)
	{
		activity = _activity;
	}

	@Override
	public final void onClick(DialogInterface dialog, int which)
	{
		System.exit( 0 );
		
	}
}
