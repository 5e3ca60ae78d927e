/*
 * Checks how the application reacts to stored preferences and its environment each time onCreate
 * runs. The chosen theme sets the static style and colour fields, and the PROTECT list is seeded
 * only when it is absent. The ads flag drops when a donation package is installed, and an uncaught
 * exception is written to a crash file and then forwarded. Each test edits preferences or the
 * package manager and re-runs onCreate on the same Robolectric application, so the statics changed
 * here are restored after every test.
 */
package cz.almeto.MKSysMon1;

import static java.nio.charset.StandardCharsets.UTF_8;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.SharedPreferences;
import android.content.pm.PackageInfo;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class MKSysMonApplicationTest {
    private final MKSysMonApplication app = (MKSysMonApplication) RuntimeEnvironment.getApplication();
    private final SharedPreferences prefs = app.getSharedPreferences("cz.almeto.MKSysMon_preferences", 0);
    /**
     * Captured when the test instance is built, before any test swaps in its own handler, so
     * resetStatics can put the application's handler back.
     */
    private final Thread.UncaughtExceptionHandler previousHandler = MKSysMonApplication.defaultExceptionHandler;

    /**
     * showAds and defaultExceptionHandler are static, so without this reset a test that clears ads
     * or installs a capturing handler would leak into later tests.
     */
    @After
    public void resetStatics() {
        MKSysMonApplication.showAds = true;
        MKSysMonApplication.defaultExceptionHandler = previousHandler;
    }

    /**
     * Commits synchronously before calling onCreate so the rerun reads the new value; onCreate is
     * called again on the existing application instead of building a new one.
     */
    private void restart(String key, String value) {
        prefs.edit().putString(key, value).commit();
        app.onCreate();
    }

    @Test
    public void themeAndColoursFollowThemeKey() {
        // The values go 0, 2, 1 so that each step changes the theme, proving the fields are
        // recomputed on every onCreate rather than kept from the previous run.
        restart("themeKey", "0");
        assertEquals(R.style.SysMonDark, MKSysMonApplication.themeStyle);
        assertEquals(R.style.SysMonDark_Dialog, MKSysMonApplication.themeDialogStyle);
        assertEquals(0xFF000000, MKSysMonApplication.backgroundColor);

        restart("themeKey", "2");
        assertEquals(R.style.SysMonNeon, MKSysMonApplication.themeStyle);
        assertEquals(R.style.SysMonNeon_Dialog, MKSysMonApplication.themeDialogStyle);
        assertEquals(app.getColor(R.color.dark_cyan), MKSysMonApplication.netTextColor);

        restart("themeKey", "1");
        assertEquals(R.style.SysMonLight, MKSysMonApplication.themeStyle);
        assertEquals(R.style.SysMonLight_Dialog, MKSysMonApplication.themeDialogStyle);
        assertEquals(0xFF444444, MKSysMonApplication.backgroundColor);
    }

    @Test
    public void defaultProtectListIsStoredOnceAndTheUsersListIsKept() {
        // Robolectric has already run onCreate before the test body, so the default list is
        // present without any restart.
        assertEquals(app.getPackageName() + ";@;cz.almeto.UsefullClock", prefs.getString("PROTECT", null));

        // A user value written before the rerun survives it, showing that the default is stored
        // only when the key is missing.
        restart("PROTECT", "com.example.mine");
        assertEquals("com.example.mine", prefs.getString("PROTECT", null));
    }

    @Test
    public void adsStayOnUnlessTheDonationPackageIsInstalled() {
        assertTrue(MKSysMonApplication.showAds);

        PackageInfo donation = new PackageInfo();
        donation.packageName = "cz.almeto.MKSysMon_donation";
        shadowOf(app.getPackageManager()).installPackage(donation);
        app.onCreate();
        assertFalse(MKSysMonApplication.showAds);
    }

    @Test
    public void anUncaughtCrashWritesItsStackTraceToTheCrashFile() throws Exception {
        List<Throwable> forwarded = new ArrayList<>();
        // Replaces the forwarding target so the crash lands in this list instead of reaching the
        // platform handler.
        MKSysMonApplication.defaultExceptionHandler = (thread, error) -> forwarded.add(error);

        Thread crashing = new Thread(() -> {
            throw new IllegalStateException("sensor gone");
        });
        crashing.start();
        // The uncaught handler runs on the dying thread, so join returns only after the crash file
        // has been written and the error forwarded.
        crashing.join();

        // Only the name suffix is fixed, and exactly one such report must exist in the app data
        // directory.
        File[] reports = app.appDataDir.listFiles((dir, name) -> name.endsWith(",crash.txt"));
        assertEquals(1, reports.length);
        String text = new String(Files.readAllBytes(reports[0].toPath()), UTF_8);
        assertTrue(text, text.startsWith("java.lang.IllegalStateException: sensor gone"));
        assertEquals("sensor gone", forwarded.get(0).getMessage());
    }
}
