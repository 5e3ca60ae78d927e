/*
 * Drives ProcActivity against a shadowed ActivityManager whose list names the JVM running the
 * test, a spawned sleep process and a pid that does not exist, so the memory read per pid comes
 * out large, small and zero. start stores the refresh interval, sets up the activity and waits for
 * the first list. Most tests use 600000 ms, ten minutes, so the timer never fires; refresh() then
 * runs one ProcessRefreshTask by hand and idles the main looper to apply the posted update. rows()
 * forces a layout of the ListView so its rows exist as children, and the helpers read labels and
 * checkboxes from them. Static and process state is undone after every test.
 */
package cz.almeto.MKSysMon1;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager;
import android.app.ActivityManager.RunningAppProcessInfo;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Looper;
import android.view.MenuItem;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.AdapterView;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import org.robolectric.RuntimeEnvironment;

import com.android.internal.view.menu.ContextMenuBuilder;
import com.google.android.gms.ads.AdView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/**
 * Process list. Seeded with three real processes of this machine: the test JVM (named as this
 * app, large memory), a short "sleep" (org.example.beta, small memory) and a system-named process
 * whose pid does not exist (com.android.phone, 0 B).
 */
@RunWith(RobolectricTestRunner.class)
public class ProcActivityTest {

    /**
     * The row for this package is found under APP, the application label, while BETA and PHONE are
     * listed under their process names.
     */
    private static final String APP = "MK SysMon", BETA = "org.example.beta", PHONE = "com.android.phone";

    /**
     * Holds the spawned child so end can destroy and reap it.
     */
    private Process sleeper;
    private ActivityManager am;
    private SharedPreferences prefs;
    private ActivityController<ProcActivity> controller;
    private ProcActivity activity;
    private int jvmPid, betaPid;

    private static RunningAppProcessInfo proc(String name, int pid) {
        // Each entry lists its own name as its only package, so the package-based actions below
        // (details page, kill) act on that name.
        return new RunningAppProcessInfo(name, pid, new String[] { name });
    }

    @Before
    public void seed() throws Exception {
        // A real child gives a pid whose memory can be read; 60 s outlasts any test, and the
        // process is destroyed afterwards.
        sleeper = new ProcessBuilder("sleep", "60").start();
        jvmPid = (int) ProcessHandle.current().pid();
        betaPid = (int) sleeper.pid();
        Context app = RuntimeEnvironment.getApplication();
        am = (ActivityManager) app.getSystemService(Context.ACTIVITY_SERVICE);
        shadowOf(am).setProcesses(Arrays.asList(proc("cz.almeto.MKSysMon1", jvmPid), proc(BETA, betaPid),
            proc(PHONE, 999999)));
        prefs = app.getSharedPreferences("cz.almeto.MKSysMon_preferences", Context.MODE_PRIVATE);
    }

    @After
    public void end() throws Exception {
        if (controller != null) {
            controller.pause().stop().destroy();
        }
        // clickAction is static and one test sets it to 1; resetting it to 2 keeps that change out
        // of later tests.
        MKSysMonApplication.clickAction = 2;
        sleeper.destroy();
        // Waiting reaps the sleep process so none outlives the run.
        sleeper.waitFor();
    }

    private void start(String intervalMs) {
        // Committed before setup so the activity reads this interval when it starts.
        prefs.edit().putString("procUpdateIntervalKey", intervalMs).commit();
        controller = Robolectric.buildActivity(ProcActivity.class).setup();
        activity = controller.get();
        // All three seeded processes must be listed before any test proceeds.
        awaitStatus("Processes: 3");
    }

    private String status() {
        return ((TextView) activity.findViewById(R.id.text)).getText().toString();
    }

    /** Idles the main looper until the status line reads the given text (timer or kill threads post to it). */
    private void awaitStatus(String text) {
        // At most 300 rounds of 20 ms, about six seconds, before the assertion fails showing the
        // last status.
        for (int i = 0; i < 300 && !status().equals(text); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            sleep(20);
        }
        assertEquals(text, status());
    }

    private static void sleep(long ms) {
        try {
            Thread.sleep(ms);
        } catch (InterruptedException e) {
            throw new RuntimeException(e);
        }
    }

    /** One refresh as the timer runs it, then the posted update. */
    private void refresh() {
        // Runs on the test thread; the task posts its result to the main looper, which idle then
        // applies.
        new ProcessRefreshTask(activity).run();
        shadowOf(Looper.getMainLooper()).idle();
    }

    private List<View> rows() {
        ListView lv = activity.findViewById(R.id.proc_lv);
        // Without an explicit measure and layout the ListView creates no child rows; 1600 px is
        // tall enough for all three rows to exist.
        lv.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
            View.MeasureSpec.makeMeasureSpec(1600, View.MeasureSpec.EXACTLY));
        lv.layout(0, 0, 480, 1600);
        List<View> rows = new ArrayList<>();
        for (int i = 0; i < lv.getChildCount(); i++) {
            rows.add(lv.getChildAt(i));
        }
        return rows;
    }

    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    private List<String> labels() {
        List<String> out = new ArrayList<>();
        for (View row : rows()) {
            out.add(text(row, R.id.proc_t));
        }
        return out;
    }

    private View row(String label) {
        for (View row : rows()) {
            if (text(row, R.id.proc_t).equals(label)) {
                return row;
            }
        }
        // Fails with the missing label as the message.
        throw new AssertionError(label);
    }

    @Test
    public void listShowsHeaderAndRowsWithMemoryFromProcAndTheTimerRefreshesIt() {
        start("1000");
        // The header is the first child of header_ll and reuses the row view ids.
        View header = ((LinearLayout) activity.findViewById(R.id.header_ll)).getChildAt(0);
        assertEquals(Arrays.asList("NAME", "CPU", "MEM"),
            Arrays.asList(text(header, R.id.proc_t), text(header, R.id.proc_cpu), text(header, R.id.proc_mem)));
        View app = row(APP);
        assertNotNull(((ImageView) app.findViewById(R.id.proc_icon)).getDrawable());
        assertTrue(text(app, R.id.proc_cpu).matches("\\d+%"));
        // The JVM uses megabytes or more and the sleep kilobytes or megabytes; digits with a comma
        // or dot allow for the locale's separators.
        assertTrue(text(app, R.id.proc_mem), text(app, R.id.proc_mem).matches("[\\d,.]+ [MG]B"));
        assertTrue(text(row(BETA), R.id.proc_mem), text(row(BETA), R.id.proc_mem).matches("[\\d,.]+ [KM]B"));
        assertEquals("0.0 B", text(row(PHONE), R.id.proc_mem));
        assertTrue(((android.view.ViewGroup) activity.findViewById(R.id.adViewId)).getChildAt(0) instanceof AdView);

        // With a 1000 ms interval the activity's timer picks up the shorter list on its own.
        shadowOf(am).setProcesses(Arrays.asList(proc(BETA, betaPid), proc(PHONE, 999999)));
        awaitStatus("Processes: 2");
        assertEquals(Arrays.asList(BETA, PHONE), labels());
    }

    @Test
    public void sortToolbarOrdersByNameAndMemory() {
        start("600000");
        activity.findViewById(R.id.proc_sortName).performClick();
        refresh();
        // Name order ignores case: "com.android.phone", then "MK SysMon", then "org.example.beta".
        assertEquals(Arrays.asList(PHONE, APP, BETA), labels());
        activity.findViewById(R.id.proc_sortMem).performClick();
        refresh();
        // Memory sorts largest first: the JVM, then sleep, then the 0 B phone row.
        assertEquals(Arrays.asList(APP, BETA, PHONE), labels());
    }

    /** Menu 1001 calls showDialog(5000); Robolectric's showDialog asks only onCreateDialog(int), so build it as Android does. */
    private Dialog sortDialog() {
        shadowOf(activity).clickMenuItem(1001);
        Dialog dialog = activity.onCreateDialog(5000, null);
        dialog.show();
        return dialog;
    }

    @Test
    public void sortDialogSetsFieldOrderQuickButtonsAndReset() {
        start("600000");
        Dialog dialog = sortDialog();
        // readable on the dialog's dark panel
        assertEquals(android.graphics.Color.WHITE, ((TextView) dialog.findViewById(R.id.sd_radiog_asc)).getCurrentTextColor());
        assertEquals(android.graphics.Color.WHITE, ((TextView) dialog.findViewById(R.id.sd_radiog_desc)).getCurrentTextColor());
        dialog.findViewById(R.id.sd_radiog_asc).performClick();
        // The radio button sets ascending and list item 2 picks the field; the result orders by
        // memory, smallest first.
        shadowOf((android.app.AlertDialog) dialog).clickOnItem(2);
        refresh();
        assertEquals(Arrays.asList(PHONE, BETA, APP), labels());

        // Each quick button sets both field and direction in one click, and each needs a freshly
        // shown dialog.
        sortDialog().findViewById(R.id.sd_memdesc).performClick();
        refresh();
        assertEquals(Arrays.asList(APP, BETA, PHONE), labels());

        sortDialog().findViewById(R.id.sd_nameasc).performClick();
        refresh();
        assertEquals(Arrays.asList(PHONE, APP, BETA), labels());

        // CPU descending: every first sample is 0 %, so the name breaks the tie in the same direction
        sortDialog().findViewById(R.id.sd_cpudesc).performClick();
        refresh();
        assertEquals(Arrays.asList(BETA, APP, PHONE), labels());
    }

    @Test
    public void freezeKeepsTheShownListUntilReleased() {
        start("600000");
        ((CheckBox) activity.findViewById(R.id.proc_freeze)).setChecked(true);
        shadowOf(am).setProcesses(Arrays.asList(proc(BETA, betaPid)));
        refresh();
        assertEquals("Processes: 3", status());
        ((CheckBox) activity.findViewById(R.id.proc_freeze)).setChecked(false);
        refresh();
        // Unchecking lets the next refresh show the latest single-process list.
        assertEquals(Arrays.asList(BETA), labels());
    }

    @Test
    public void nameFilterKeepsMatchesAndClearShowsAll() {
        start("600000");
        EditText filter = activity.findViewById(R.id.proc_filter);
        filter.setText("example");
        // The filter applies on the editor action; "example" matches only org.example.beta.
        filter.onEditorAction(EditorInfo.IME_ACTION_DONE);
        refresh();
        assertEquals(Arrays.asList(BETA), labels());
        // The clear button empties the filter text, and the following refresh lists all three
        // again.
        activity.findViewById(R.id.proc_btnCancel).performClick();
        assertEquals("", filter.getText().toString());
        refresh();
        assertEquals("Processes: 3", status());
    }

    private void tap(String label) {
        ListView lv = activity.findViewById(R.id.proc_lv);
        View row = row(label);
        // The row's child index is used as its position, which holds because every row fits in the
        // laid-out height.
        lv.performItemClick(row, lv.indexOfChild(row), 0);
    }

    @Test
    public void rowTapOpensTheAppOrItsDetailsPage() {
        start("600000");
        // With clickAction at 2, a tap opens the package's system details page; at 1, tapping this
        // app's own row opens its main activity.
        tap(BETA);
        Intent details = shadowOf(activity).getNextStartedActivity();
        assertEquals("android.settings.APPLICATION_DETAILS_SETTINGS", details.getAction());
        assertEquals("package:" + BETA, details.getDataString());

        MKSysMonApplication.clickAction = 1;
        tap(APP);
        Intent open = shadowOf(activity).getNextStartedActivity();
        assertEquals(MKSysMonActivity.class.getName(), open.getComponent().getClassName());
    }

    @Test
    public void longPressMenuOffersOpenDetailsKillAndKillReachesTheActivityManager() {
        start("600000");
        ListView lv = activity.findViewById(R.id.proc_lv);
        View row = row(BETA);
        ContextMenuBuilder menu = new ContextMenuBuilder(activity);
        // The menu is built for the BETA row's position in the list.
        activity.onCreateContextMenu(menu, lv, new AdapterView.AdapterContextMenuInfo(row, lv.indexOfChild(row), 0));
        assertEquals(3, menu.size());
        assertEquals(Arrays.asList("Open", "Package details", "Kill"), Arrays.asList(
            menu.getItem(0).getTitle().toString(), menu.getItem(1).getTitle().toString(), menu.getItem(2).getTitle().toString()));

        activity.onContextItemSelected(menu.getItem(1));
        assertEquals("package:" + BETA, shadowOf(activity).getNextStartedActivity().getDataString());
        MenuItem kill = menu.getItem(2);
        // The kill item carries the row's pid as its group id, so the selection identifies the
        // process.
        assertEquals(betaPid, kill.getGroupId());
        activity.onContextItemSelected(kill);
        // The kill reaches killBackgroundProcesses for BETA's package, which the shadow records.
        assertEquals(BETA, shadowOf(am).getBackgroundPackage());
    }

    @Test
    public void configureProtectAndAutoKillShowsStoredListsKeepsTicksAndSaves() {
        // BETA is stored in the AK list beforehand, so its tick shows on first display.
        prefs.edit().putString("AK", BETA).commit();
        start("600000");
        org.robolectric.fakes.RoboMenu menu = new org.robolectric.fakes.RoboMenu(activity);
        activity.onPrepareOptionsMenu(menu);
        assertEquals("Configure Protect / Selected Kill", menu.findItem(1007).getTitle().toString());
        shadowOf(activity).clickMenuItem(1007);
        View panel = activity.findViewById(R.id.proc_configProtAK);
        assertEquals(View.VISIBLE, panel.getVisibility());
        // APP is ticked because the default PROTECT list holds this package.
        assertTrue(((CheckBox) row(APP).findViewById(R.id.proc_protect)).isChecked());
        assertTrue(((CheckBox) row(BETA).findViewById(R.id.proc_AK)).isChecked());
        // The system-named process gets no protect or kill boxes.
        assertEquals(View.GONE, row(PHONE).findViewById(R.id.proc_ProtAK).getVisibility());
        assertEquals(View.VISIBLE, row(BETA).findViewById(R.id.proc_ProtAK).getVisibility());

        // Ticking protect on a row already ticked for AK keeps both ticks, and both survive a
        // refresh.
        row(BETA).findViewById(R.id.proc_protect).performClick();
        refresh();
        assertTrue(((CheckBox) row(BETA).findViewById(R.id.proc_protect)).isChecked());
        assertTrue(((CheckBox) row(BETA).findViewById(R.id.proc_AK)).isChecked());

        activity.findViewById(R.id.proc_btnSaveConfigProtAK).performClick();
        // Saving appends BETA to the default protect list with the ;@; separator and keeps AK as
        // it was, then hides the panel and the per-row boxes.
        assertEquals("cz.almeto.MKSysMon1;@;cz.almeto.UsefullClock;@;" + BETA, prefs.getString("PROTECT", null));
        assertEquals(BETA, prefs.getString("AK", null));
        assertEquals(View.GONE, panel.getVisibility());
        assertEquals(View.GONE, row(BETA).findViewById(R.id.proc_ProtAK).getVisibility());

        // The help button opens a dialog whose message begins with the Protect explanation and
        // closes on its positive button.
        activity.findViewById(R.id.proc_btnAKHelp).performClick();
        Dialog help = ShadowDialog.getLatestDialog();
        assertEquals("Help", ((TextView) help.findViewById(R.id.title)).getText().toString());
        assertTrue(((TextView) help.findViewById(R.id.dialog_alert_message)).getText().toString().startsWith("Protect: "));
        help.findViewById(R.id.positiveButton).performClick();
        assertFalse(help.isShowing());
    }

    private void awaitToast(String text) {
        // The same 300 × 20 ms wait as awaitStatus, since the kill work posts its toast from
        // another thread.
        for (int i = 0; i < 300 && !text.equals(ShadowToast.getTextOfLatestToast()); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            sleep(20);
        }
        assertEquals(text, ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void killAllSparesProtectedAndSystemProcessesAndToastsTheCount() {
        start("600000");
        // Of the three, APP is protected and PHONE is system-named, which leaves BETA as the
        // single kill.
        shadowOf(activity).clickMenuItem(1009);
        awaitToast("Killing finished, killed 1 processes");
        assertEquals(BETA, shadowOf(am).getBackgroundPackage());
    }

    @Test
    public void selectedKillKillsTheAutoKillListAndToastsTheCount() {
        // Both AK entries count, including the system-named one, giving 2.
        prefs.edit().putString("AK", PHONE + ";@;" + BETA).commit();
        start("600000");
        shadowOf(activity).clickMenuItem(1008);
        awaitToast("Killing finished, killed 2 processes");
    }

    @Test
    public void settingsFromTheListAndTheSortToolbarFollowsItOnReturn() {
        start("600000");
        shadowOf(activity).clickMenuItem(1000);
        // Settings opens for a result, and the preference is switched off before the result comes
        // back.
        org.robolectric.shadows.ShadowActivity.IntentForResult started = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(SettingsActivity.class.getName(), started.intent.getComponent().getClassName());
        prefs.edit().putBoolean("sortToolbarKey", false).commit();
        shadowOf(activity).receiveResult(started.intent, android.app.Activity.RESULT_OK, null);
        // On RESULT_OK the activity rereads sortToolbarKey and hides the sort toolbar.
        assertEquals(View.GONE, activity.findViewById(R.id.proc_scrollView).getVisibility());
    }
}
