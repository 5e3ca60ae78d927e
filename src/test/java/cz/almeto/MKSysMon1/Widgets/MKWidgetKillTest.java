/*
 * Tests the kill widget and its service. The first test seeds three running processes, one of them
 * the app itself, creates the service and binds a widget. A time tick then makes the service draw
 * the widget and wire its button. The kill finishes off the main thread, so the test polls the
 * toast while pumping the main looper. It then checks that after destroy the receiver no longer
 * reacts. The second test checks that enabling and disabling the provider start and stop the
 * service.
 */
package cz.almeto.MKSysMon1.Widgets;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager;
import android.app.ActivityManager.RunningAppProcessInfo;
import android.app.Application;
import android.appwidget.AppWidgetManager;
import android.appwidget.AppWidgetProviderInfo;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;

import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowToast;

import cz.almeto.MKSysMon1.R;

@RunWith(RobolectricTestRunner.class)
public class MKWidgetKillTest {
    /**
     * Serves as the context for system services and as the broadcast sender, so the service and
     * the widget share one shadow state.
     */
    private final Application app = RuntimeEnvironment.getApplication();

    /**
     * Builds a process entry whose only package is its own name.
     */
    private static RunningAppProcessInfo process(String name, int pid) {
        return new RunningAppProcessInfo(name, pid, new String[]{name});
    }

    @Test
    public void theKillButtonKillsTheUnprotectedProcessesThroughTheServicesReceiver() throws Exception {
        ActivityManager am = (ActivityManager) app.getSystemService(Context.ACTIVITY_SERVICE);
        // Two foreign processes and the app's own. The expected count of 2 below shows the own
        // process is spared.
        shadowOf(am).setProcesses(Arrays.asList(process("com.example.game", 101),
                process("com.example.mail", 102), process(app.getPackageName(), 103)));
        // Only create() is run; that alone must be enough for the service to receive the
        // broadcasts below.
        ServiceController<MKWidgetKillService> service = Robolectric.buildService(MKWidgetKillService.class).create();

        AppWidgetManager awm = AppWidgetManager.getInstance(app);
        AppWidgetProviderInfo info = new AppWidgetProviderInfo();
        info.provider = new ComponentName(app, MKWidgetKill.class);
        info.initialLayout = R.layout.widget_kill;
        // Binding id 7 with the kill layout gives getViewFor(7) a host view to apply the service's
        // remote views to.
        shadowOf(awm).addBoundWidget(7, info);
        // a time tick reaches the service's receiver, which builds the widget with its kill intent
        app.sendBroadcast(new Intent(Intent.ACTION_TIME_TICK));
        // Idling delivers the broadcast and applies the remote views before the button is looked
        // up.
        shadowOf(Looper.getMainLooper()).idle();

        shadowOf(awm).getViewFor(7).findViewById(R.id.widgetKillBtn).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(ShadowToast.showedToast("Starting…"));

        // Polls in 10 ms steps, idling each time, until the toast text changes. It gives up after
        // 3000 rounds, about 30 seconds.
        for (int i = 0; i < 3000 && ShadowToast.getTextOfLatestToast().equals("Starting…"); i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals("Killing finished, killed 2 processes", ShadowToast.getTextOfLatestToast());
        // destroyed, the service no longer receives KILL
        int toasts = ShadowToast.shownToastCount();
        service.destroy();
        // Restricted to the app's package. With the service destroyed, no new toast may appear.
        app.sendBroadcast(new Intent("android.appwidget.action.KILL").setPackage(app.getPackageName()));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(toasts, ShadowToast.shownToastCount());
    }

    @Test
    public void enablingStartsTheServiceAndDisablingStopsIt() {
        // The provider is created directly and its callbacks are called by hand rather than
        // through broadcasts.
        MKWidgetKill widget = new MKWidgetKill();

        widget.onEnabled(app);
        assertEquals(MKWidgetKillService.class.getName(), shadowOf(app).getNextStartedService().getComponent().getClassName());
        // Enabling must start the service without also stopping one.
        assertNull(shadowOf(app).getNextStoppedService());

        widget.onDisabled(app);
        assertEquals(MKWidgetKillService.class.getName(), shadowOf(app).getNextStoppedService().getComponent().getClassName());
    }
}
