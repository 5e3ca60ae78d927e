/*
 * Opens the app's own store page from the rate dialog, then closes that dialog whether or not the
 * page opened.
 */
package cz.almeto.MKSysMon1;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

import cz.almeto.SharedLibrary.Logger;

/**
 * Rate dialog button: opens the app's store page, then closes the dialog.
 */
final class RateClickListener implements View.OnClickListener
{
	final MKSysMonActivity activity;

	RateClickListener(MKSysMonActivity _activity)
	{
		activity = _activity;
	}

	@Override
	public final void onClick(View v)
	{
		try {
			activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=com.example.sysmon")));
		} catch (Exception e) {
			Logger.fatal("MKSyysMon", "Error: " + e.getMessage());
		}
		// This call sits outside the try, so dialog 10000 is removed even when startActivity
		// throws.
		activity.removeDialog(10000);
	}
}
