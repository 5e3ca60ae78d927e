/*
 * Stores the inverse of the checkbox state under prefKey in the About screen's private
 * preferences, so checking the box writes false; commit writes synchronously.
 */
package cz.almeto.SharedLibrary.UI;

import android.content.SharedPreferences;
import android.widget.CompoundButton;

final class PreferenceCheckListener implements CompoundButton.OnCheckedChangeListener {
    final About about;
    PreferenceCheckListener(About about) { this.about = about; }
    @Override
	public final void onCheckedChanged(CompoundButton checkBox, boolean isChecked) {
		SharedPreferences.Editor edit = about.getSharedPreferences(about.prefsName, android.content.Context.MODE_PRIVATE).edit();
		edit.putBoolean(about.prefKey, !isChecked);
		edit.commit();
	}
}
