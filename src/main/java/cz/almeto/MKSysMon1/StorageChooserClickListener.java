/*
 * Loads the mount list through ShellUtils.loadMounts, using the internal storage path saved in
 * preferences, and opens a properties screen for the first mount found under request code 5003. If
 * no mount is found, it shows a long toast instead.
 */
package cz.almeto.MKSysMon1;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Toast;

import java.util.ArrayList;
import java.util.List;

import cz.almeto.SharedLibrary.MountInfo;
import cz.almeto.SharedLibrary.ShellUtils;

final class StorageChooserClickListener implements OnClickListener {
	final MKSysMonActivity activity;

	StorageChooserClickListener(final MKSysMonActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(final View v) {
		final SharedPreferences sp = activity.getSharedPreferences(
				"cz.almeto.MKSysMon_preferences",
				Context.MODE_PRIVATE);
		final List<String> mountPaths = new ArrayList<String>();
		final List<MountInfo> mountLinks = new ArrayList<MountInfo>();
		// Both entries of the array are the value stored under intStorageKey, or an empty string
		// when the key is absent.
		ShellUtils.loadMounts(
				"MKSyysMon",
				activity.context, mountPaths, mountLinks,
				new String[] {
						sp.getString("intStorageKey",
								""),
						sp.getString("intStorageKey",
								"") });
		if (mountLinks.size() > 0) {
			final Intent intent = MKSysMonActivity.createPropertiesIntent(
					activity.context,
					mountLinks.get(0).ownPath);
			activity.startActivityForResult(intent, 5003);
		} else {
			Toast.makeText(
					activity.context,
					activity.getString(R.string.No_storages_detected),
					Toast.LENGTH_LONG).show();
		}
	}
}
