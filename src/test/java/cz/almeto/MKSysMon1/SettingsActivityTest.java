/*
 * Checks the settings screen under Robolectric. The activity is run through its full lifecycle,
 * and then every leaf preference's stored value is read and compared with a fixed table of
 * defaults. One list preference is then raised to trigger the warning dialog. The test also checks
 * the ad banner and the result code returned on back, and finally tears the controller down. The
 * table and the screen must list exactly the same keys, because the two maps are compared whole.
 */
package cz.almeto.MKSysMon1;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.preference.ListPreference;
import android.preference.Preference;
import android.preference.PreferenceGroup;
import android.view.ViewGroup;
import android.widget.TextView;

import com.google.android.gms.ads.AdView;

import java.util.HashMap;
import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class SettingsActivityTest {

    /**
     * Recursively flattens the preference tree into key-to-stored-value pairs. Groups are
     * descended rather than recorded, so only leaves reach the map. A leaf with nothing stored
     * maps to null.
     */
    private static void collect(PreferenceGroup group, Map<String, Object> out) {
        for (int i = 0; i < group.getPreferenceCount(); i++) {
            Preference p = group.getPreference(i);
            if (p instanceof PreferenceGroup) {
                collect((PreferenceGroup) p, out);
            } else {
                out.put(p.getKey(), p.getSharedPreferences().getAll().get(p.getKey()));
            }
        }
    }

    @Test
    public void showsTheUserKeysWithTheCodeDefaultsWarnsAboveAnHourOfPointsAndReturnsOk() {
        // collect reads the shared preferences, not the preference defaults, so the values must
        // already be stored once setup() has run create, start, resume and visible.
        ActivityController<SettingsActivity> controller = Robolectric.buildActivity(SettingsActivity.class).setup();
        SettingsActivity activity = controller.get();
        // the window is made with the dark theme the screen's light texts need
        assertEquals(android.graphics.Color.BLACK,
            ((android.graphics.drawable.ColorDrawable) activity.getWindow().getDecorView().getBackground()).getColor());
        assertEquals("cz.almeto.MKSysMon_preferences", activity.getPreferenceManager().getSharedPreferencesName());

        Map<String, Object> shown = new HashMap<>();
        collect(activity.getPreferenceScreen(), shown);
        // Alternating key/value pairs. List preferences hold strings and check boxes hold
        // booleans, so "2000" would not equal the integer 2000.
        Object[] expected = { "procUpdateIntervalKey", "2000", "sortToolbarKey", true, "clickActionKey", "2",
            "themeKey", "1", "initNumDataKey", "3600", "initUpdateIntervalKey", "1000", "showCPUFreqKey", true,
            "fontSizeKey", "12", "fontLabelsSizeKey", "11", "lineSizeKey", "2", "showNetStats", true,
            "storAnalStatMaxKey", "30", "XAxisTypeKey", "0", "XAxisTypeTresKey", "10", "CPUlogging", false,
            "logCPUKey", true, "logFreqKey", false, "logMEMKey", false, "logNETKey", false, "iconsLimitKey", "2",
            "startAtBootKey", true, "intStorageKey", "" };
        Map<String, Object> want = new HashMap<>();
        // Stepping by two pairs each key at an even index with the value after it. An odd-length
        // array would throw on the last key.
        for (int i = 0; i < expected.length; i += 2) {
            want.put((String) expected[i], expected[i + 1]);
        }
        // Comparing the whole map means an extra or missing key on the screen fails, not only a
        // wrong value.
        assertEquals(want, shown);
        assertEquals("2000", activity.findPreference("procUpdateIntervalKey").getSummary().toString());

        ListPreference numData = (ListPreference) activity.findPreference("initNumDataKey");
        // 7200 is above the stored 3600. Setting it must update the summary and also open the
        // warning dialog that is read next.
        numData.setValue("7200");
        assertEquals("7200", numData.getSummary().toString());
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals(activity.getString(R.string.initNumDataKey_too_high),
            ((TextView) dialog.findViewById(R.id.dialog_alert_message)).getText().toString());

        // The ad container's first child must be an ad view.
        assertTrue(((ViewGroup) activity.findViewById(R.id.adViewId)).getChildAt(0) instanceof AdView);
        activity.onBackPressed();
        assertEquals(android.app.Activity.RESULT_OK, shadowOf(activity).getResultCode());
        // Drives the remaining lifecycle so the activity's teardown runs inside the test.
        controller.pause().stop().destroy();
    }
}
