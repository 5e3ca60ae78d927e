/*
 * Settings screen for the same preferences file that ProcActivity reads. onCreate loads the XML
 * preferences and walks the whole tree to show current values as summaries. While the screen is
 * resumed, a change listener refreshes the changed item's summary and warns when the
 * initNumDataKey entry exceeds 3600. Back returns RESULT_OK, so the caller reads the settings
 * again.
 */
package cz.almeto.MKSysMon1;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.EditTextPreference;
import android.preference.ListPreference;
import android.preference.Preference;
import android.preference.PreferenceActivity;
import android.preference.PreferenceCategory;
import android.preference.PreferenceManager;
import android.preference.PreferenceScreen;

import com.google.android.gms.ads.AdView;

import cz.almeto.SharedLibrary.ShellUtils;
import cz.almeto.SharedLibrary.StringIds;

public class SettingsActivity extends PreferenceActivity implements SharedPreferences.OnSharedPreferenceChangeListener {

	MKSysMonApplication app = null;
	Context context;
	private AdView adView;
	
	/**
	 * Recurses through categories and nested screens, so every leaf preference gets its summary
	 * set, however deep it sits.
	 */
	private void applySummaries(Preference pref) {
		if (pref instanceof PreferenceCategory) {
			PreferenceCategory category = (PreferenceCategory) pref;
			for (int i = 0; i < category.getPreferenceCount(); i++) {
				Preference child = category.getPreference(i);
				applySummaries(child);
			}
		}
		else if (pref instanceof PreferenceScreen) {
			PreferenceScreen screen = (PreferenceScreen) pref;
			for (int i = 0; i < screen.getPreferenceCount(); i++) {
				Preference child = screen.getPreference(i);
				applySummaries(child);
			}
		}
		else {
			updateSummary(pref);
		}
	}

	private static void updateSummary(Preference pref) {
		
		// Only keys starting with one of these prefixes get a value summary. For example,
		// "procUpdateIntervalKey" matches "proc", while other keys keep the summary from the XML.
		final String[] categories = new String[]{ "init", "proc" };
		
		
		// A list preference shows the label of the chosen entry; a text preference below shows its
		// raw text.
		if (pref instanceof ListPreference) {
			ListPreference lp = (ListPreference)pref;
			
			for (int i = 0; i < categories.length; i++) {
				if (lp.getKey().startsWith(categories[i]))
					pref.setSummary(lp.getEntry());
			}
		}
		
		if (pref instanceof EditTextPreference) {
			EditTextPreference lp = (EditTextPreference)pref;

			for (int i = 0; i < categories.length; i++) {
				if (lp.getKey().startsWith(categories[i]))
					pref.setSummary(lp.getText());
			}
		}
	}
	
	@Override
	public void onBackPressed() {
		// RESULT_OK is what ProcActivity.onActivityResult checks before it reapplies the sort
		// toolbar setting.
		setResult(RESULT_OK);
		finish();
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
        setTheme(R.style.Dark);
		MKSysMonApplication app = (MKSysMonApplication)getApplication();
		context = this;
		
		PreferenceManager prefMgr = getPreferenceManager();
		prefMgr.setSharedPreferencesName("cz.almeto.MKSysMon_preferences");
		addPreferencesFromResource(R.xml.sysmonpref);

		int countParents = getPreferenceScreen().getPreferenceCount();
		for (int i = 0; i < countParents; i++) {
			Preference prefCategory = getPreferenceScreen().getPreference(
					i);
			applySummaries(prefCategory);
		}
		
		setContentView(R.layout.settings);
    	adView = ShellUtils.createAdView(this, this, MKSysMonApplication.showAds, StringIds.adViewId, "ca-app-pub-0000000000000000/0000000000");

	}
	
	@Override
	protected void onPause() {
		super.onPause();
        // The listener is unregistered here and registered in onResume, so summaries update only
        // while this screen is in front.
        getPreferenceScreen().getSharedPreferences().unregisterOnSharedPreferenceChangeListener(this);
    	if (MKSysMonApplication.showAds)
    		adView.pause();
	}

	@Override
	protected void onResume() {
		super.onResume();
        // Set up a listener whenever a key changes
        getPreferenceScreen().getSharedPreferences().registerOnSharedPreferenceChangeListener(this);
    	if (MKSysMonApplication.showAds)
    		adView.resume();
	}

	
	@Override
	public void onSharedPreferenceChanged(SharedPreferences sharedPreferences,
			String key) {
		// findPreference returns null for keys not on this screen. updateSummary then does
		// nothing, since both of its instanceof tests fail.
		Preference pref = findPreference(key);
		updateSummary(pref);
		
		if ((pref != null) && (pref.getKey() != null) && (pref.getKey().equals("initNumDataKey"))) {
			// Parses the displayed entry label, not the stored value. An entry of 7200 shows the
			// warning, but the value stays saved.
			int iValue = Integer.valueOf((String) ((ListPreference) pref).getEntry());
			if (iValue > 3600)
    			ShellUtils.showMessageDialog(context, MKSysMonApplication.themeDialogStyle, "MKSyysMon", R.string.initNumDataKey_too_high);
		}
	}
}
