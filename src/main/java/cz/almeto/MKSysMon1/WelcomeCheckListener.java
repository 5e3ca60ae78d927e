/*
 * Saves the welcome checkbox to the app preferences on each change, stored inverted so that a
 * checked box turns the welcome screen off.
 */
package cz.almeto.MKSysMon1;

import android.content.Context;
import android.content.SharedPreferences;
import android.widget.CompoundButton;

final class WelcomeCheckListener implements CompoundButton.OnCheckedChangeListener {

	final About_old activity;

	WelcomeCheckListener(About_old activity) {
		this.activity = activity;
	}

	@Override
	public final void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
		SharedPreferences prefs = activity.getSharedPreferences( "cz.almeto.MKSysMon_preferences", Context.MODE_PRIVATE );
		SharedPreferences.Editor editor = prefs.edit();
		editor.putBoolean( "showWelcomeKey", !isChecked );
		// commit writes the change synchronously before returning.
		editor.commit();
	}

} // class
