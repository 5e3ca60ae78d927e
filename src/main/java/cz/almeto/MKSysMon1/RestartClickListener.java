/*
 * Handles the restart popup: the tapped view's id picks a full restart with the service stopped, a
 * GUI-only restart, or, for any other id, a service restart; the popup is then dismissed.
 */
package cz.almeto.MKSysMon1;

import android.view.View;
import android.view.View.OnClickListener;

import cz.almeto.SharedLibrary.ActionPopup;

final class RestartClickListener implements OnClickListener {
	final MKSysMonActivity activity;
	final ActionPopup popup;

	RestartClickListener(final MKSysMonActivity activity,
			final ActionPopup popup) {
		this.activity = activity;
		this.popup = popup;
	}

	@Override
	public final void onClick(final View v) {
		final int vid = v.getId();
		if (vid == R.id.restartFull) {
			activity.stopServiceAndRestart();
		} else if (vid == R.id.restartGUI) {
			activity.restartApp();
		} else {
			activity.restartService();
		}
		popup.dismiss();
	}
}
