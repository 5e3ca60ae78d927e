/*
 * Checks that a KillingThread whose context cannot open shared preferences delivers no result to
 * its listener and shows the failure toast instead. The kill helper starts the thread, waits for
 * it with join(), then runs pending main-looper tasks so that anything the thread posted there has
 * run before the test reads the result or the toast.
 */
package cz.almeto.SharedLibrary.fileops;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.SharedPreferences;
import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class KillingThreadTest {
    private static final String PREFS = "cz.almeto.MKSysMon_preferences";
    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * Written only by the listener, so it stays null when the thread never reports a result.
     */
    private Object result;

    private KillResult kill(Context context, byte mode) throws Exception {
        KillingThread thread = new KillingThread(context, mode, PREFS);
        thread.setListener(r -> result = r);
        thread.start();
        thread.join();
        // join() waits only for the worker thread; tasks it queued on the main looper run only
        // when the looper is idled here.
        shadowOf(Looper.getMainLooper()).idle();
        return (KillResult) result;
    }

    @Test
    public void aFailedRunShowsTheFailureToastInsteadOfAResult() throws Exception {
        // Every getSharedPreferences call on this wrapper throws, whatever name or mode is asked
        // for.
        Context locked = new ContextWrapper(app) {
            @Override
            public SharedPreferences getSharedPreferences(String name, int mode) {
                throw new IllegalStateException("storage not available until the user unlocks");
            }
        };

        assertNull(kill(locked, KillingThread.MODE_KILL));
        assertEquals("Killing operation failed", ShadowToast.getTextOfLatestToast());
    }
}
