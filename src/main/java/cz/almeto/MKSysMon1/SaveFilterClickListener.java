package cz.almeto.MKSysMon1;

import android.content.Context;
import android.content.SharedPreferences;
import android.view.View;

import cz.almeto.SharedLibrary.ProcessInfo;
import cz.almeto.SharedLibrary.ProcessKiller;

import java.util.ArrayList;

final class SaveFilterClickListener implements View.OnClickListener {

	/** Activita na které operujeme */
	final ProcActivity activity;

	SaveFilterClickListener(ProcActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View v) {
		SharedPreferences prefs = activity.getSharedPreferences("cz.almeto.MKSysMon_preferences", Context.MODE_PRIVATE);
		prefs.getString(ProcessKiller.protectKey, "");
		prefs.getString(ProcessKiller.akKey, "");
		
		// Both lists are reloaded from preferences before merging, so names not in the adapter
		// keep their saved state.
		activity.protectedApps = ProcessKiller.loadProtectedList(activity.context, "cz.almeto.MKSysMon_preferences");
		activity.autoKillApps = ProcessKiller.loadAkList(activity.context, "cz.almeto.MKSysMon_preferences");
		for (int i = 0; i < activity.adapter.items.size(); i++) {
			// Vezmu si data procesu
			ProcessInfo process = (ProcessInfo) activity.adapter.items.get(i);
			// Zkontroluji pritomnost chraneneho procesu v ulozenem seznamu
			boolean contains = ProcessKiller.containsIgnoreCase(activity.protectedApps, process.processName);
			// Jestlize je oznaceno tak pridat do seznamu tech ktere potrebuji chranit
			if (process.selected && !contains) {
				activity.protectedApps.add(process.processName);
			} else if (contains && !process.selected) {
				removeIgnoreCase(activity.protectedApps, process.processName);
			}
			
			// Zkontroluji pritomnost AK procesu v ulozenem seznamu
			contains = ProcessKiller.containsIgnoreCase(activity.autoKillApps, process.processName);
			if (process.checked && !contains) {
				activity.autoKillApps.add(process.processName);
			} else if (contains && !process.checked) {
				removeIgnoreCase(activity.autoKillApps, process.processName);
			}
		}

		// Znovu ulozit upraveny seznam
		String newProtectNames = "";
		// Names are joined with the separator and no leading separator: ["a","b"] gives
		// "a"+separator+"b", and an empty list gives "".
		for (int i = 0; i < activity.protectedApps.size() && activity.protectedApps.size() > 0; i++) {
			if (newProtectNames.length() > 0)
				newProtectNames += ProcessKiller.separator;
			newProtectNames += activity.protectedApps.get(i);
		}
		
		String newAkNames = "";
		for (int i = 0; i < activity.autoKillApps.size() && activity.autoKillApps.size() > 0; i++) {
			if (newAkNames.length() > 0)
				newAkNames += ProcessKiller.separator;
			newAkNames += activity.autoKillApps.get(i);
		}
		
		SharedPreferences.Editor editor = prefs.edit();
		editor.putString(ProcessKiller.protectKey, newProtectNames);
		editor.putString(ProcessKiller.akKey, newAkNames);
		// The lists are saved before applyFilters runs on the updated lists.
		editor.commit();
		
		ProcActivity.applyFilters(activity);
	} // onClick

	/** Removes the stored names that match the process name in any letter case, as containsIgnoreCase finds them. */
	private static void removeIgnoreCase(ArrayList<String> list, String name) {
		for (int i = list.size() - 1; i >= 0; i--) {
			if (list.get(i).equalsIgnoreCase(name)) {
				list.remove(i);
			}
		}
	}

} // class
