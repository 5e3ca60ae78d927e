/*
 * Opens the shared library's MountsActivity for a result, passing the current theme and dialog
 * theme mapped through themeForStyle, the log tag, the showAds flag, a fixed string and the name
 * of the preferences file.
 */
package cz.almeto.MKSysMon1;

import android.content.Intent;
import android.view.View;
import android.view.View.OnClickListener;

import cz.almeto.SharedLibrary.UI.MountsActivity;

final class MountsClickListener implements OnClickListener {
	final MKSysMonActivity activity;

	MountsClickListener(final MKSysMonActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(final View v) {
		final Intent intent = new Intent(activity.context, MountsActivity.class);
		intent.putExtra("theme",
				cz.almeto.MKSysMon1.MKSysMonActivity.themeForStyle(MKSysMonApplication.themeStyle));
		intent.putExtra("dlgTheme",
				cz.almeto.MKSysMon1.MKSysMonActivity.themeForStyle(MKSysMonApplication.themeDialogStyle));
		intent.putExtra("TAG", "MKSyysMon");
		intent.putExtra("win", MKSysMonApplication.showAds);
		intent.putExtra("winR", "ca-app-pub-0000000000000000/0000000000");
		intent.putExtra("prefs", "cz.almeto.MKSysMon_preferences");
		// The outcome comes back to the activity's onActivityResult under request code 5002.
		activity.startActivityForResult(intent, 5002);
	}
}
