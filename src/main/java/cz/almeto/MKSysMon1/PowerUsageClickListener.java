/*
 * Opens the system battery usage screen through ACTION_POWER_USAGE_SUMMARY; if no activity handles
 * the intent or the start fails, the exception is only printed.
 */
package cz.almeto.MKSysMon1;

import android.content.Intent;
import android.view.View;
import android.view.View.OnClickListener;

final class PowerUsageClickListener implements OnClickListener {
	final MKSysMonActivity activity;

	PowerUsageClickListener(final MKSysMonActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(final View v) {
		try {
			final Intent intent = new Intent(
					Intent.ACTION_POWER_USAGE_SUMMARY);
			activity.startActivity(intent);
		} catch (final Exception ex) {
			ex.printStackTrace();
		}
	}
}
