/*
 * Opens SettingsActivity for a result under request code MENU_ITEM_OPTIONS, so the activity's
 * result handling can react when the settings screen closes.
 */
package cz.almeto.MKSysMon1;

import android.content.Intent;
import android.view.View;
import android.view.View.OnClickListener;

final class SettingsClickListener implements OnClickListener {
	final MKSysMonActivity activity;

	SettingsClickListener(final MKSysMonActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(final View v) {
		final Intent intent = new Intent(activity.context, SettingsActivity.class);
		activity.startActivityForResult(intent, MKSysMonActivity.MENU_ITEM_OPTIONS);
	}
}
