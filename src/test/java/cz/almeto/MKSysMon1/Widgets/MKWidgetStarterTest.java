/*
 * Tests the launcher widgets that open app screens. place binds widget id 3 with a layout, lets
 * the provider's onUpdate fill it, and returns the view Robolectric built for it. click presses
 * one button and takes the next activity intent the application recorded. Each test checks which
 * screen a button opens and the extras passed along. The mounts and analysis screens from the
 * shared library receive the preferences name, log tag, theme and path this way.
 */
package cz.almeto.MKSysMon1.Widgets;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.appwidget.AppWidgetManager;
import android.appwidget.AppWidgetProviderInfo;
import android.content.ComponentName;
import android.content.Intent;
import android.os.Environment;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import cz.almeto.MKSysMon1.MKSysMonActivity;
import cz.almeto.MKSysMon1.ProcActivity;
import cz.almeto.MKSysMon1.R;
import cz.almeto.SharedLibrary.UI.MountsActivity;
import cz.almeto.SharedLibrary.UI.PropertiesActivityBase;

@RunWith(RobolectricTestRunner.class)
public class MKWidgetStarterTest {
    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * Used by place and by the assertions. Every test binds its widget under id 3.
     */
    private final AppWidgetManager awm = AppWidgetManager.getInstance(app);

    /** Binds the widget as the launcher does, updates it, and returns its host view. */
    private View place(MKWidgetStarter provider, int layout) {
        // The shadow builds the host view from this info, so the provider component and initial
        // layout must match the widget under test.
        AppWidgetProviderInfo info = new AppWidgetProviderInfo();
        info.provider = new ComponentName(app, provider.getClass());
        info.initialLayout = layout;
        shadowOf(awm).addBoundWidget(3, info);
        // Calling onUpdate directly with the bound id wires the click handlers without any
        // broadcast.
        provider.onUpdate(app, awm, new int[]{3});
        return shadowOf(awm).getViewFor(3);
    }

    private Intent click(View widget, int button) {
        widget.findViewById(button).performClick();
        // getNextStartedActivity consumes the intent, so each click must be paired with exactly
        // one read. Otherwise an earlier click's intent would be returned.
        return shadowOf(app).getNextStartedActivity();
    }

    @Test
    public void processWidgetOpensTheProcessList() {
        View widget = place(new MKWidgetStarterProc(), R.layout.widget_proc);
        assertEquals(ProcActivity.class.getName(), click(widget, R.id.widgetStartProc).getComponent().getClassName());
    }

    @Test
    public void dashboardOpensGraphsProcessesAndMountsWithTheirExtras() {
        View widget = place(new MKWidgetStarterDashboard(), R.layout.widget_dashboard);

        assertEquals(MKSysMonActivity.class.getName(), click(widget, R.id.widgetStartGraph).getComponent().getClassName());
        assertEquals(ProcActivity.class.getName(), click(widget, R.id.widgetStartProc).getComponent().getClassName());
        Intent mounts = click(widget, R.id.widgetStartMounts);
        assertEquals(MountsActivity.class.getName(), mounts.getComponent().getClassName());
        // The same preferences file name the settings screen uses.
        assertEquals("cz.almeto.MKSysMon_preferences", mounts.getStringExtra("prefs"));
        assertEquals("MKSyysMon", mounts.getStringExtra("TAG"));
        // Must equal the theme derived from the app's current style. The 0 is only the fallback if
        // the extra were missing.
        assertEquals(MKSysMonActivity.themeForStyle(cz.almeto.MKSysMon1.MKSysMonApplication.themeStyle), mounts.getIntExtra("theme", 0));
    }

    @Test
    public void dashboard5AlsoOpensTheAnalysisOfTheFirstStorageAndTheBatteryUsage() {
        View widget = place(new MKWidgetStarterDashboard5(), R.layout.widget_dashboard5);

        Intent analysis = click(widget, R.id.widgetStartAnalysis);
        assertEquals(PropertiesActivityBase.class.getName(), analysis.getComponent().getClassName());
        // The analysis screen opens on the primary external storage path reported by the
        // environment.
        assertEquals(Environment.getExternalStorageDirectory().getPath(), analysis.getStringExtra("INTENT_PATH"));
        // The battery button starts a system action rather than an app component, so its action is
        // checked instead of a class name.
        assertEquals(Intent.ACTION_POWER_USAGE_SUMMARY, click(widget, R.id.widgetStartBattery).getAction());
        assertEquals(MountsActivity.class.getName(), click(widget, R.id.widgetStartMounts).getComponent().getClassName());
    }
}
