/*
 * Robolectric tests of the main monitor screen, bound to a real MKSysMonService. start() creates
 * the service, registers its binder for bindService, builds the activity, waits for the news
 * loader thread and drains the main looper. tick() runs one StatsTimerTask pass by hand and drains
 * again, so each test decides when samples arrive. Static MKSysMonApplication flags are set before
 * each test and restored after it, because they outlive a single test in the same process.
 */
package cz.almeto.MKSysMon1;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.app.Dialog;
import android.content.ComponentName;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Environment;
import android.os.Looper;
import android.os.SystemClock;
import android.text.method.LinkMovementMethod;
import android.view.Menu;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.jjoe64.graphview.LabelConfig;
import com.jjoe64.graphview.GraphViewData;

import cz.almeto.SharedLibrary.UI.About;
import cz.almeto.SharedLibrary.UI.MountsActivity;
import cz.almeto.SharedLibrary.UI.PropertiesActivityBase;

import java.time.Duration;

import news.NewsServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.fakes.RoboMenu;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class MKSysMonActivityTest {
    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * The preference file the screen reads and writes; tests set the tutorial flag and read the
     * rate and news keys here.
     */
    private final SharedPreferences prefs = app.getSharedPreferences("cz.almeto.MKSysMon_preferences", 0);
    /**
     * An intent whose action is the service class name, limited to the app package; it is used
     * both to create the service and as the bind intent.
     */
    private final Intent action = new Intent(MKSysMonService.class.getName()).setPackage(app.getPackageName());
    private ServiceController<MKSysMonService> service;
    private MKSysMonActivity a;

    @Before
    public void quiet() {
        // With showAds false, the outdated and rate dialogs stay closed, and the stored tutorial
        // flag skips the first-start tutorial, so no dialog opens unless a test asks for one.
        MKSysMonApplication.showAds = false;
        prefs.edit().putBoolean("SP_TUT_MAINSCREEN", true).commit();
    }

    @After
    public void reset() {
        // Restores the statics that tests change: showAds, and xAxisType, which the axis popup
        // test switches. service is non-null here because every test calls start().
        MKSysMonApplication.showAds = true;
        MKSysMonApplication.xAxisType = MKSysMonApplication.axisTypeZero;
        service.destroy();
    }

    /** The host's part: the real service's binder goes to the activity's bindService, then the activity starts. */
    private MKSysMonActivity start() throws Exception {
        // The binder is registered before the activity is built, since the activity binds during
        // setup and serviceRunning is expected to be true right after start().
        service = Robolectric.buildService(MKSysMonService.class, action).create();
        shadowOf(app).setComponentNameAndServiceForBindService(
                new ComponentName(app, MKSysMonService.class), service.get().onBind(action));
        a = Robolectric.buildActivity(MKSysMonActivity.class).setup().get();
        // The news loader is a thread started during setup. Joining it first means its handler
        // message is queued before the idle() below delivers it, and the 10-second cap stops a
        // hanging fetch from blocking the test.
        if (a.messageLoader != null) a.messageLoader.join(10000);
        idle();
        return a;
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    private void tick() {
        // Runs the sampling task on the test thread instead of waiting for a timer; the idle()
        // that follows delivers the service's callback to the activity.
        new StatsTimerTask(service.get()).run();
        idle();
    }

    private Intent nextForResult(int requestCode, Class<?> screen) {
        // Removes and checks the next started-for-result intent: its request code and its target
        // class.
        org.robolectric.shadows.ShadowActivity.IntentForResult r = shadowOf(a).getNextStartedActivityForResult();
        assertEquals(requestCode, r.requestCode);
        assertEquals(screen.getName(), r.intent.getComponent().getClassName());
        return r.intent;
    }

    private PopupWindow popup() {
        // Fails early if the latest popup is not showing, before a test reads its content.
        PopupWindow p = shadowOf(app).getLatestPopupWindow();
        assertTrue(p.isShowing());
        return p;
    }

    @Test
    public void mainScreenBuildsItsGraphsLegendAndButtons() throws Exception {
        start();
        // The CPU count fixes both the number of legend entries and the number of CPU series; the
        // first entry is cpu0 in the first chart color.
        int cpus = MKSysMonService.countCpus();
        assertEquals(a.cpuGraph, ((LinearLayout) a.findViewById(R.id.graphCPU)).getChildAt(0));
        assertEquals(a.cpuFreqGraph, ((LinearLayout) a.findViewById(R.id.graphFreqHolder)).getChildAt(0));
        assertEquals(a.netGraph, ((LinearLayout) a.findViewById(R.id.graphNETHolder)).getChildAt(0));
        assertEquals(a.memGraph, ((LinearLayout) a.findViewById(R.id.graph3)).getChildAt(0));
        LinearLayout legend = a.findViewById(R.id.graphCPU_legend);
        assertEquals(cpus, legend.getChildCount());
        assertEquals("cpu0", ((TextView) legend.getChildAt(0)).getText().toString());
        assertEquals(MKSysMonApplication.chartColors[0], ((TextView) legend.getChildAt(0)).getCurrentTextColor());
        assertEquals(cpus, a.cpuSeries.length);
        // memSeries is sized to numDataPoints and, before any sample, every point has valueY -1,
        // checked here at index 5.
        assertEquals(MKSysMonApplication.numDataPoints, a.memSeries.length);
        assertEquals(-1, a.memSeries[5].valueY, 0);
        // A height above zero shows that setup has laid out the graph.
        assertTrue(a.cpuGraph.getHeight() > 0);
        assertNull(ShadowDialog.getLatestDialog()); // tutorial already seen, no ads
    }

    @Test
    public void withAdsPastTheExpiryDateTheOutdatedDialogShowsAndTheScreenStillWorks() throws Exception {
        // Set before start() so the ad checks run during setup.
        MKSysMonApplication.showAds = true;
        start();
        AlertDialog outdated = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(outdated.isShowing());
        assertFalse(shadowOf(outdated).isCancelable()); // never press its OK: it exits the process
        assertEquals(a.getString(R.string.This_version_is_outdated_please_download_up_to_date_version_from_official_google_market),
                shadowOf(outdated).getMessage().toString());
        // Two ticks, the history and then a sample, show that sampling and the status line keep
        // working while the dialog stays open.
        tick();
        tick();
        assertTrue(a.textView.getText().toString().startsWith("CPU: "));
    }

    @Test
    public void rateDialogOffersRateDonateAndOk() throws Exception {
        MKSysMonApplication.showAds = true;
        start();
        Dialog rate = ShadowDialog.getLatestDialog();
        assertTrue(rate.isShowing());
        // Stores the day number as a string: currentTimeMillis divided by 86,400,000 ms per day,
        // so 1,700,000,000,000 ms gives "19675".
        assertEquals(String.valueOf(System.currentTimeMillis() / 86400000L), prefs.getString("lastRateDlgShown", null));
        TextView message = rate.findViewById(R.id.dialog_alert_message);
        assertTrue(message.getText().toString().startsWith("This version shows ads."));
        assertTrue(message.getMovementMethod() instanceof LinkMovementMethod);
        assertEquals("Donate", ((TextView) rate.findViewById(R.id.positiveButton)).getText().toString());
        assertEquals("OK", ((TextView) rate.findViewById(R.id.fourthButton)).getText().toString());
        // The neutral button opens the store page with ACTION_VIEW.
        rate.findViewById(R.id.neutralButton).performClick();
        Intent store = shadowOf(a).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, store.getAction());
        assertEquals("https://play.google.com/store/apps/details?id=com.example.sysmon", store.getDataString());
        assertNull(shadowOf(a).getDialogById(10000)); // removeDialog (Robolectric's does not dismiss)
    }

    @Test
    public void theBoundServiceFillsTheHistoryThenEachSampleUpdatesStatusAndShiftsGraphs() throws Exception {
        start();
        assertTrue(a.serviceRunning);
        tick(); // first callback: history (1001)
        // After the history callback, series index 0 holds the service's data[0].
        SystemData first = service.get().dataSeries.data[0];
        assertEquals(first.timestamp, a.cpuSeries[0][0].valueX, 0);
        assertEquals(first.totalMem, a.memSeries[0].valueY, 0);
        tick(); // later callbacks: the current sample (1000)
        long now = service.get().systemData.timestamp;
        assertEquals(now, a.cpuSeries[0][0].valueX, 0);
        assertEquals(first.timestamp, a.cpuSeries[0][1].valueX, 0);
        assertEquals(now, a.netSeries[0].valueX, 0);
        String status = a.textView.getText().toString();
        // The pattern checks only the shape of the status line (CPU, frequency, memory, receive
        // and transmit rates with totals), not the values.
        assertTrue(status, status.matches("CPU: .*% Freq: .* MEM: .* Rx: .*/s \\(.*\\) Tx: .*/s \\(.*\\)"));
    }

    @Test
    public void screenOffUnbindsAndScreenOnBindsAgain() throws Exception {
        start();
        // The activity's screen-off handling unbinds its own connection and clears serviceRunning.
        app.sendBroadcast(new Intent(Intent.ACTION_SCREEN_OFF));
        idle();
        assertFalse(a.serviceRunning);
        assertTrue(shadowOf(app).getUnboundServiceConnections().contains(a.serviceConnection));
        int bound = shadowOf(app).getBoundServiceConnections().size();
        app.sendBroadcast(new Intent(Intent.ACTION_SCREEN_ON));
        // Moves the clock 150 ms forward rather than calling idle(), so a rebind posted with a
        // delay can run.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(150));
        assertTrue(a.serviceRunning);
        // The rebind adds exactly one bound connection, and the service is started again with the
        // same action.
        assertEquals(bound + 1, shadowOf(app).getBoundServiceConnections().size());
        assertEquals(MKSysMonService.class.getName(), shadowOf(app).getNextStartedService().getAction());
    }

    @Test
    public void samplesTakenWhileTheScreenWasOffReachTheScreenAfterItComesOn() throws Exception {
        start();
        tick();
        tick();
        app.sendBroadcast(new Intent(Intent.ACTION_SCREEN_OFF));
        idle();
        // Each pass moves the clock 1 second, so the three samples taken while unbound have
        // distinct timestamps; the service keeps sampling without a bound screen.
        for (int i = 0; i < 3; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
            tick();
        }
        app.sendBroadcast(new Intent(Intent.ACTION_SCREEN_ON));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(150));
        tick(); // the first sample after the rebind reloads the history
        SystemData[] history = service.get().dataSeries.data;
        // History is newest first: index 0 is the sample after the rebind, 1 to 3 are the three
        // taken with the screen off (screenOn false), and 4 is the last one before the screen went
        // off. The activity's series keep the same positions.
        for (int i = 1; i <= 3; i++) {
            assertFalse(history[i].screenOn);
            assertEquals(history[i].timestamp, a.memSeries[i].valueX, 0);
            assertEquals(history[i].timestamp, a.cpuSeries[0][i].valueX, 0);
        }
        assertTrue(history[4].screenOn);
        assertEquals(history[4].timestamp, a.memSeries[4].valueX, 0);
    }

    @Test
    public void graphButtonsMoveTheViewportAndSyncScrollMakesTheOthersFollow() throws Exception {
        start();
        ImageButton sync = a.findViewById(R.id.btnSyncScroll);
        // The anchor2 icon marks sync scrolling as on.
        assertEquals(R.drawable.anchor2, shadowOf(sync.getDrawable()).getCreatedFromResId());
        a.findViewById(R.id.graphCPUBtnEnd).performClick();
        // End shows the last 60 points, so viewportStart is the series length minus 60: with 300
        // points it would be 240. With sync on, the memory and network graphs follow the CPU
        // graph.
        double end = a.memSeries.length - 60;
        assertEquals(end, a.cpuGraph.viewportStart, 0);
        assertEquals(end, a.memGraph.viewportStart, 0);
        assertEquals(end, a.netGraph.viewportStart, 0);
        a.findViewById(R.id.graph3BtnStart).performClick();
        assertEquals(0, a.cpuFreqGraph.viewportStart, 0);
        assertEquals(0, a.cpuGraph.viewportStart, 0);

        // Fills 70 CPU points at x 0 to 69. A long click on End then puts the viewport at 70 for
        // both the CPU graph and the synced memory graph.
        for (int i = 0; i < 70; i++) a.cpuSeries[0][i] = new GraphViewData(i, 5, true);
        a.findViewById(R.id.graphCPUBtnEnd).performLongClick();
        assertEquals(70, a.cpuGraph.viewportStart, 0);
        assertEquals(70, a.memGraph.viewportStart, 0);

        long t = SystemClock.uptimeMillis();
        // A 190-pixel drag to the right moves the CPU viewport below 70, and sync copies the new
        // start to the memory graph.
        a.cpuGraph.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 10, 20, 0));
        a.cpuGraph.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_MOVE, 200, 20, 0));
        assertTrue(a.cpuGraph.viewportStart < 70);
        assertEquals(a.cpuGraph.viewportStart, a.memGraph.viewportStart, 0);

        // With sync off the icon becomes anchor. End on the network graph now moves only that
        // graph, while CPU and memory stay where the drag left them.
        sync.performClick();
        assertFalse(a.syncScrollEnabled);
        assertEquals(R.drawable.anchor, shadowOf(sync.getDrawable()).getCreatedFromResId());
        a.findViewById(R.id.graphNETBtnEnd).performClick();
        assertEquals(end, a.netGraph.viewportStart, 0);
        assertEquals(a.cpuGraph.viewportStart, a.memGraph.viewportStart, 0);
        assertTrue(a.memGraph.viewportStart < 70);
    }

    @Test
    public void theAxisPopupSwitchesTheLabelMode() throws Exception {
        start();
        // Menu item 5011 opens the axis popup. Each choice sets xAxisType and
        // LabelConfig.labelWidth from its dimension, then closes the popup: hybrid gives
        // axisTypeOne, relative gives axisTypeZero, absolute gives axisTypeTwo.
        shadowOf(a).clickMenuItem(5011);
        PopupWindow p = popup();
        p.getContentView().findViewById(R.id.axisHybrid).performClick();
        assertEquals(MKSysMonApplication.axisTypeOne, MKSysMonApplication.xAxisType);
        assertEquals(a.getResources().getDimensionPixelSize(R.dimen.XAxisLabeWidth_HYB_ABS), LabelConfig.labelWidth);
        assertFalse(p.isShowing());
        shadowOf(a).clickMenuItem(5011);
        popup().getContentView().findViewById(R.id.axisRelative).performClick();
        assertEquals(MKSysMonApplication.axisTypeZero, MKSysMonApplication.xAxisType);
        assertEquals(a.getResources().getDimensionPixelSize(R.dimen.XAxisLabeWidth_REL), LabelConfig.labelWidth);
        shadowOf(a).clickMenuItem(5011);
        popup().getContentView().findViewById(R.id.axisAbsolute).performClick();
        assertEquals(MKSysMonApplication.axisTypeTwo, MKSysMonApplication.xAxisType);
    }

    @Test
    public void newsFromTheServerShowsABlinkingButtonAndItsDialogMarksItRead() throws Exception {
        // The text opens with an HTML comment whose characters 4 to 22 are the date that
        // MessageLoader compares with lastMesDateKey.
        String text = "<!--2026-12-01 10:00:00--><b>News</b> see <a href=\"https://example.org/\">this</a>";
        NewsServer server = new NewsServer(0, text);
        try {
            start();
            newsDialogMarksItRead();
            // a later connection fetches again (the handler cleared the finished loader): the news already
            // read shows nothing, a newer one the button again
            Intent change = new Intent("android.net.conn.CONNECTIVITY_CHANGE").putExtra(ConnectivityManager.EXTRA_NETWORK_INFO,
                    ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED, ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
            // The first round sends back the same date as the message already read, so the button
            // stays gone. The second round is one day later, newer than the stored value, so the
            // button shows again.
            for (String date : new String[] { "2026-12-01", "2026-12-02" }) {
                server.message = text.replace("2026-12-01", date);
                app.sendBroadcast(change);
                idle();
                // Waits for the loader started by the connectivity broadcast, then idles so its
                // message is handled; a null messageLoader afterwards shows that the handler
                // cleared it.
                if (a.messageLoader != null) a.messageLoader.join(10000);
                idle();
                assertNull(a.messageLoader);
                assertEquals(date.endsWith("02") ? View.VISIBLE : View.GONE, a.findViewById(R.id.btnNews222).getVisibility());
            }
        } finally {
            server.stop();
        }
    }

    private void newsDialogMarksItRead() throws Exception {
        TextView button = a.findViewById(R.id.btnNews222);
        assertEquals(View.VISIBLE, button.getVisibility());
        assertNull(a.messageLoader);
        // After one second of blinking, the button background is the high_trans_yellow color.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1000));
        assertEquals(a.getColor(R.color.high_trans_yellow), ((android.graphics.drawable.ColorDrawable) button.getBackground()).getColor());

        button.performClick();
        Dialog news = ShadowDialog.getLatestDialog();
        TextView message = news.findViewById(R.id.dialog_alert_message);
        // HTML tags are stripped from the shown text, and LinkMovementMethod keeps the link
        // clickable.
        assertEquals("News see this", message.getText().toString());
        assertTrue(message.getMovementMethod() instanceof LinkMovementMethod);
        ((android.view.ViewGroup) news.findViewById(R.id.headerButtons)).getChildAt(0).performClick(); // "?"
        Dialog help = ShadowDialog.getLatestDialog();
        assertEquals("You can open news anytime also from About dialog",
                ((TextView) help.findViewById(R.id.dialog_alert_message)).getText().toString());
        help.findViewById(R.id.positiveButton).performClick();
        assertFalse(help.isShowing());
        news.findViewById(R.id.positiveButton).performClick();
        // OK stores the message date as epoch milliseconds in a string, the same form
        // MessageLoader compares. The expected value is parsed with the same pattern in the
        // default time zone.
        assertEquals(String.valueOf(new java.text.SimpleDateFormat("yyyy-MM-dd hh:mm:ss").parse("2026-12-01 10:00:00").getTime()),
                prefs.getString("lastMesDateKey", null));
        assertEquals(View.GONE, button.getVisibility());
        // The news dialog, id 10001, is removed once OK is pressed.
        assertNull(shadowOf(a).getDialogById(10001));
    }

    @Test
    public void bottomButtonsStartTheirScreens() throws Exception {
        start();
        a.findViewById(R.id.btnProc).performClick();
        assertEquals(ProcActivity.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());
        a.findViewById(R.id.btnMounts).performClick();
        // Request codes: settings 5001, mounts 5002, storage analysis 5003. The mounts screen gets
        // the theme mapped from themeStyle.
        Intent mounts = nextForResult(5002, MountsActivity.class);
        assertEquals(MKSysMonActivity.themeForStyle(MKSysMonApplication.themeStyle), mounts.getIntExtra("theme", 0));
        a.findViewById(R.id.btnStorageAnalysis).performClick();
        // The storage analysis opens at the external storage root.
        assertEquals(Environment.getExternalStorageDirectory().getPath(),
                nextForResult(5003, PropertiesActivityBase.class).getStringExtra("INTENT_PATH"));
        a.findViewById(R.id.btnBatteryUsage).performClick();
        assertEquals("android.intent.action.POWER_USAGE_SUMMARY", shadowOf(a).getNextStartedActivity().getAction());
        a.findViewById(R.id.btnConfig).performClick();
        nextForResult(5001, SettingsActivity.class);
        a.findViewById(R.id.btnAbout).performClick();
        Intent about = shadowOf(a).getNextStartedActivity();
        assertEquals(About.class.getName(), about.getComponent().getClassName());
        assertEquals("qguide.html", about.getStringExtra("INTENT_TEXT_HELP"));
        assertEquals("cz.almeto.MKSysMon_preferences", about.getStringExtra("INTENT_PREFERENCES"));

        // Puts a real value into memSeries[0] so the reset to -1 by a short Exit click is visible.
        // A short click clears the graphs without finishing; a long click scrolls the page back to
        // the top.
        a.memSeries[0] = new GraphViewData(1, 50, true);
        a.findViewById(R.id.btnExit).performClick();
        assertEquals(-1, a.memSeries[0].valueY, 0);
        assertFalse(a.isFinishing());
        a.findViewById(R.id.scrollView1).scrollTo(0, 100);
        a.findViewById(R.id.btnExit).performLongClick();
        assertEquals(0, a.findViewById(R.id.scrollView1).getScrollY());
    }

    @Test
    public void aChosenMountOpensItsAnalysisAndSettingsOkOffersTheRestartChooser() throws Exception {
        start();
        a.findViewById(R.id.btnMounts).performClick();
        Intent mounts = nextForResult(5002, MountsActivity.class);
        // A result with INTENT_ACTION_ON_CLOSE 5005 and a mount path makes the activity open the
        // analysis at that path, with the theme mapped from themeDialogStyle.
        shadowOf(a).receiveResult(mounts, Activity.RESULT_OK,
                new Intent().putExtra("INTENT_ACTION_ON_CLOSE", 5005).putExtra("mount", "/mnt/data"));
        Intent analysis = shadowOf(a).getNextStartedActivity();
        assertEquals(PropertiesActivityBase.class.getName(), analysis.getComponent().getClassName());
        assertEquals("/mnt/data", analysis.getStringExtra("INTENT_PATH"));
        assertEquals(MKSysMonActivity.themeForStyle(MKSysMonApplication.themeDialogStyle), analysis.getIntExtra("INTENT_THEME_DLG", 0));
        // themeForStyle maps SysMonLight to lightTheme and SysMonNeon_Dialog to fallbackTheme.
        assertEquals(cz.almeto.SharedLibrary.ResourceIds.lightTheme, MKSysMonActivity.themeForStyle(R.style.SysMonLight));
        assertEquals(cz.almeto.SharedLibrary.ResourceIds.fallbackTheme, MKSysMonActivity.themeForStyle(R.style.SysMonNeon_Dialog));

        a.findViewById(R.id.btnConfig).performClick();
        // RESULT_OK from settings opens the restart chooser popup.
        shadowOf(a).receiveResult(nextForResult(5001, SettingsActivity.class), Activity.RESULT_OK, null);
        PopupWindow chooser = popup();
        assertNotNull(chooser.getContentView().findViewById(R.id.restartFull)); // full and GUI restarts exit the process: not pressed
        android.view.ViewGroup buttons = (android.view.ViewGroup) chooser.getContentView();
        // The last child of the chooser stops the service and closes the popup; the activity is
        // finishing within 300 ms.
        buttons.getChildAt(buttons.getChildCount() - 1).performClick();
        assertEquals(MKSysMonService.class.getName(), shadowOf(app).getNextStoppedService().getAction());
        assertFalse(chooser.isShowing());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
        assertTrue(a.isFinishing());
    }

    @Test
    public void optionsMenuKillsClearsNetStatsAndOpensScreens() throws Exception {
        start();
        Menu menu = new RoboMenu(a);
        a.onPrepareOptionsMenu(menu);
        // Seven items, including 5010, Clear net stats.
        assertEquals(7, menu.size());
        assertEquals("Clear net stats", menu.findItem(5010).getTitle().toString());

        // rxTotal is set to a value other than zero, so the reset done by item 5010 is visible.
        service.get().rxTotal = 50;
        shadowOf(a).clickMenuItem(5010);
        assertEquals(0, service.get().rxTotal);

        // Item 5009 kills processes off the main thread. The loop polls up to 100 times every 50
        // ms, 5 seconds in all, until the result toast appears through the main looper; the toast
        // text holds the count.
        shadowOf(a).clickMenuItem(5009);
        for (int i = 0; i < 100 && ShadowToast.getLatestToast() == null; i++) {
            Thread.sleep(50);
            idle();
        }
        assertTrue(ShadowToast.getTextOfLatestToast().matches("Killing finished, killed \\d+ processes"));

        // 5001 opens settings for a result, 5000 opens About on new.html, and 5012 opens the main
        // tutorial.
        shadowOf(a).clickMenuItem(5001);
        nextForResult(5001, SettingsActivity.class);
        shadowOf(a).clickMenuItem(5000);
        Intent about = shadowOf(a).getNextStartedActivity();
        assertEquals(About.class.getName(), about.getComponent().getClassName());
        assertEquals("new.html", about.getStringExtra("INTENT_TEXT_NEW"));
        shadowOf(a).clickMenuItem(5012);
        assertTrue(ShadowDialog.getLatestDialog() instanceof MainTutorial);
    }

    @Test
    public void theTutorialOpensOnFirstStartWalksItsPagesAndIsStoredAsShown() throws Exception {
        // Removing the flag makes start() open the tutorial as on a first run.
        prefs.edit().remove("SP_TUT_MAINSCREEN").commit();
        start();
        Dialog tutorial = ShadowDialog.getLatestDialog();
        assertTrue(tutorial instanceof MainTutorial && tutorial.isShowing());
        TextView page = tutorial.findViewById(cz.almeto.SharedLibrary.StringIds.pageText);
        assertTrue(page.getText().toString().startsWith("Welcome!"));
        // Twelve Next clicks, each followed by 600 ms so its page transition can finish, reach the
        // last page.
        for (int i = 0; i < 12; i++) {
            tutorial.findViewById(cz.almeto.SharedLibrary.StringIds.nextButton).performClick();
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));
        }
        assertTrue(page.getText().toString().startsWith("That is all."));
        tutorial.findViewById(cz.almeto.SharedLibrary.StringIds.doneButton).performClick();
        assertFalse(tutorial.isShowing());
        // Done both closes the tutorial and stores SP_TUT_MAINSCREEN as shown.
        assertTrue(prefs.getBoolean("SP_TUT_MAINSCREEN", false));
    }
}
