/*
 * Drives the mount list screen through Robolectric exactly as the main screen opens it, then
 * checks the list, the per-mount dialog, the remount actions and the Select result. Every test
 * builds a fresh screen with start(), reads rows straight from its adapter, and taps rows to get
 * the CustomDialog shown last. Header rows and mount rows are both MountInfo in that adapter.
 * Mount rows are compared against the host machine's own /proc/mounts, so the tests expect a Linux
 * host. The only shared state is the application's preference file and the static showAds flag,
 * which start() turns off and restores.
 */
package cz.almeto.SharedLibrary.UI;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Environment;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import cz.almeto.MKSysMon1.MKSysMonActivity;
import cz.almeto.MKSysMon1.MKSysMonApplication;
import cz.almeto.MKSysMon1.MKSysMonService;
import cz.almeto.MKSysMon1.R;
import cz.almeto.SharedLibrary.CustomDialog;
import cz.almeto.SharedLibrary.MountInfo;
import cz.almeto.SharedLibrary.ShellUtils;
import cz.almeto.SharedLibrary.StringIds;
import cz.almeto.SharedLibrary.ViewIds;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.List;

import org.achartengine.GraphicalView;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class MountsActivityTest {

    /** The screen started with the intent the main screen's Mounts button sends (ads off, tutorial seen, no collector). */
    private static MountsActivity start() {
        Application app = RuntimeEnvironment.getApplication();
        // showAds is static and outlives the test, so the finally block turns it back on even if
        // building either screen throws.
        MKSysMonApplication.showAds = false;
        app.getSharedPreferences("cz.almeto.MKSysMon_preferences", Context.MODE_PRIVATE).edit().putBoolean("SP_TUT_MAINSCREEN", true).commit();
        // With the collector's action declared unbindable, the main screen's bindService call
        // fails, so the main screen starts with no running service.
        shadowOf(app).declareActionUnbindable(MKSysMonService.class.getName());
        try {
            MKSysMonActivity main = Robolectric.buildActivity(MKSysMonActivity.class).setup().get();
            // Clicking the real Mounts button and replaying the intent it started gives the list
            // screen the same extras and request as in the app, not ones made up by the test.
            main.findViewById(R.id.btnMounts).performClick();
            Intent intent = shadowOf(main).getNextStartedActivityForResult().intent;
            return Robolectric.buildActivity(MountsActivity.class, intent).setup().get();
        } finally {
            MKSysMonApplication.showAds = true;
        }
    }

    /**
     * Both overloads cast the found view to TextView, so a missing id fails with a
     * NullPointerException and a non-text view with a ClassCastException. Dialog needs its own
     * overload because it is not a View.
     */
    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    private static String text(Dialog d, int id) {
        return ((TextView) d.findViewById(id)).getText().toString();
    }

    private static MountInfo row(MountsActivity a, int pos) {
        // Every adapter item is a MountInfo, header rows included; headers are told apart by type
        // -1.
        return (MountInfo) a.adapter.getItem(pos);
    }

    /** Position of the mount holding the primary storage (kind 1). */
    private static int primary(MountsActivity a) {
        // Returns the first matching row. It fails the test outright when the host has no primary
        // storage row, so callers never receive an invalid position.
        for (int i = 0; i < a.adapter.getCount(); i++)
            if (row(a, i).kind == 1)
                return i;
        throw new AssertionError("no primary storage row");
    }

    private static RoboMenuItem menuItem(int id, int position) {
        // onContextItemSelected takes the list position from the group id, which is how these
        // tests name the row a context action applies to.
        RoboMenuItem item = new RoboMenuItem(id);
        item.setGroupId(position);
        return item;
    }

    private static CustomDialog tap(MountsActivity a, int pos) {
        ListView list = (ListView) a.findViewById(StringIds.mountListView);
        // performItemClick is given a null view. getLatestDialog returns whatever dialog was shown
        // last, so a tap that opens nothing returns null only while no dialog has been shown yet;
        // the header check in the details test depends on that.
        list.performItemClick(null, pos, pos);
        return (CustomDialog) ShadowDialog.getLatestDialog();
    }

    @Test
    public void listsEveryMountUnderOneCountedHeaderPerCategory() throws Exception {
        MountsActivity a = start();
        assertEquals("Mounts", text(a.getWindow().getDecorView(), StringIds.headerTitle));
        assertNotNull(((ImageView) a.findViewById(StringIds.headerIcon)).getDrawable());
        // The header holds exactly one extra button; the refresh test clicks it as child 0.
        assertEquals(1, ((ViewGroup) a.findViewById(StringIds.headerButtons)).getChildCount());

        ListView list = (ListView) a.findViewById(StringIds.mountListView);
        int mounts = 0;
        int lastCategory = 0;
        // Rows come in runs: a header of type -1, then every mount of one category. Category
        // numbers must strictly increase from run to run, and each header's title counts the run
        // that follows it. For example, a header followed by three rows of type 2 must read the
        // second category name followed by " (3)".
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            MountInfo mi = row(a, i);
            View view = list.getAdapter().getView(i, null, list);
            if (mi.type == -1) {
                // Reading row i + 1 assumes a header is never the last row; a trailing header
                // would throw here.
                int category = row(a, i + 1).type;
                assertTrue(category > lastCategory);
                lastCategory = category;
                int run = 0;
                while (i + 1 + run < a.adapter.getCount() && row(a, i + 1 + run).type == category)
                    run++;
                // Category numbers 1 to 6 map to the six string ids at index category - 1, so a
                // category outside that range throws ArrayIndexOutOfBoundsException.
                String name = a.getString(new int[] { ViewIds.mountCategory1, ViewIds.mountCategory2,
                        ViewIds.mountCategory3, ViewIds.mountCategory4, ViewIds.mountCategory5,
                        ViewIds.mountCategory6 }[category - 1]);
                assertEquals(name + " (" + run + ")", text(view, StringIds.itemTitle));
            } else {
                mounts++;
                assertEquals(mi.mountPoint, text(view, StringIds.itemTitle));
                // The details line starts with device, file system and the rw or ro flag taken
                // from the start of the options. It ends with two sizes, each in a unit ending in
                // B.
                String details = text(view, StringIds.itemDetails);
                assertTrue(details, details.startsWith(mi.device + ", " + mi.fsType + " ["
                        + (mi.options.startsWith("rw") ? "rw" : "ro") + "], "));
                assertTrue(details, details.matches(".*B / .*B"));
            }
        }
        // Each line of /proc/mounts must give exactly one non-header row, no more and no fewer.
        assertEquals(Files.readAllLines(Paths.get("/proc/mounts")).size(), mounts);

        // The positive button is labelled Close, and clicking it finishes the screen.
        a.findViewById(StringIds.positiveButton).performClick();
        assertEquals("Close", text(a.getWindow().getDecorView(), StringIds.positiveButton));
        assertTrue(a.isFinishing());
    }

    @Test
    public void refreshReReadsTheMountsWithoutDuplicatingRows() {
        MountsActivity a = start();
        int rows = a.adapter.getCount();
        // Row 1 is the first mount under the first header. The header's only button re-reads the
        // mounts: the row count stays the same, and that position holds a new MountInfo for the
        // same mount point, so a refresh replaces the list instead of appending to it.
        MountInfo before = row(a, 1);

        ((ViewGroup) a.findViewById(StringIds.headerButtons)).getChildAt(0).performClick();
        assertEquals(rows, a.adapter.getCount());
        assertNotSame(before, row(a, 1));
        assertEquals(before.mountPoint, row(a, 1).mountPoint);

        before = row(a, 1);
        // Context menu id 5001 refreshes the same way; the count is read through the ListView's
        // own adapter, so the list itself is checked and not only the field.
        a.onContextItemSelected(menuItem(5001, 1));
        assertEquals(rows, ((ListView) a.findViewById(StringIds.mountListView)).getAdapter().getCount());
        assertNotSame(before, row(a, 1));
    }

    @Test
    public void tappingAMountShowsItsDetailsAndUsagePie() throws Exception {
        MountsActivity a = start();
        assertNull(tap(a, 0)); // a header row opens nothing
        int pos = primary(a);
        MountInfo mi = row(a, pos);
        CustomDialog d = tap(a, pos);
        assertTrue(d.isShowing());
        assertEquals("Mount info", text(d, StringIds.title));

        // The type field reads like "ext4 [rw]", and the text before its first space is the file
        // system. Together with device, mount point and the details field, it must rebuild the
        // start of a real /proc/mounts line, with single spaces between fields.
        String fsType = text(d, StringIds.mountType);
        String line = text(d, StringIds.mountDevice) + " " + text(d, StringIds.mountPoint) + " "
                + fsType.substring(0, fsType.indexOf(' ')) + " " + text(d, StringIds.mountDetails) + " ";
        assertTrue(line, Files.readAllLines(Paths.get("/proc/mounts")).stream().anyMatch(l -> l.startsWith(line)));
        assertTrue(fsType.endsWith(mi.options.startsWith("rw") ? " [rw]" : " [ro]"));
        // The total is formatted from the mount point's File.getTotalSpace with the screen's
        // sizeFormat. The free and used texts are only checked for their unit.
        assertEquals(ShellUtils.formatSize(a.sizeFormat, new File(mi.mountPoint).getTotalSpace(), null, null, (byte) 1),
                text(d, StringIds.mountTotal));
        assertTrue(text(d, StringIds.mountFree).endsWith("B"));
        assertTrue(text(d, StringIds.mountUsed).endsWith("B"));

        LinearLayout chart = (LinearLayout) d.findViewById(StringIds.chartLayout);
        GraphicalView pie = (GraphicalView) chart.getChildAt(0);
        // The pie has two slices, used bytes then the rest of the total, in that order.
        assertEquals(List.of((double) mi.usedSize, (double) (mi.totalSize - mi.usedSize)), pie.series.values);
        int used = Integer.parseInt(text(d, StringIds.usedPercent).replaceAll("[ %]", ""));
        int free = Integer.parseInt(text(d, StringIds.freePercent).replaceAll("[ %]", ""));
        // The used percentage is truncated, not rounded: 0.337 of the total shows as 33. The sum
        // check allows 99 for the fraction lost to truncation.
        assertEquals((int) (mi.usedSize / (float) mi.totalSize * 100), used);
        assertTrue(used + free == 99 || used + free == 100);

        // The dialog's positive, neutral and negative buttons are Select, Remount rw and Remount
        // ro; the fourth button only closes it.
        assertEquals("Select", text(d, StringIds.positiveButton));
        assertEquals("Remount rw", text(d, StringIds.neutralButton));
        assertEquals("Remount ro", text(d, StringIds.negativeButton));
        d.findViewById(StringIds.fourthButton).performClick();
        assertFalse(d.isShowing());
    }

    @Test
    public void remountRunsTheLabelledCommandAsRootWhichFailsWithoutAndroidSu() {
        // Nothing may really be remounted: execute takes su only from Android's places.
        for (String su : new String[] { "/system/bin/su", "/system/xbin/su", "/sbin/su", "/su/bin/su" })
            assertFalse(su, new File(su).exists());
        MountsActivity a = start();
        int pos = primary(a);
        MountInfo mi = row(a, pos);
        // Each logged command ends with the device and the mount point, separated by one space.
        String target = mi.device + " " + mi.mountPoint;

        // Clearing the log first keeps entries from earlier tests out of the list built below.
        ShadowLog.clear();
        CustomDialog d = tap(a, pos);
        d.findViewById(StringIds.neutralButton).performClick();
        assertFalse(d.isShowing());
        // Idling the main looper runs the work queued by the dismissal before row pos is read
        // again.
        shadowOf(Looper.getMainLooper()).idle();
        assertNotSame(mi, row(a, pos)); // closing the dialog after a remount refreshes the list
        d = tap(a, pos);
        // Remount ro is the negative button. Context menu ids 5003 and 5004 issue the same rw and
        // ro remounts for the row given in the group id.
        d.findViewById(StringIds.negativeButton).performClick();
        a.onContextItemSelected(menuItem(5003, pos));
        a.onContextItemSelected(menuItem(5004, pos));

        // Only the su failures from ShellUtils.execute under the tag "MKSyysMon" are kept, in
        // logged order. Four entries in the order rw, ro, rw, ro show that each action ran the
        // command its label names and reached the su lookup.
        List<String> failures = new ArrayList<>();
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("MKSyysMon"))
            if (item.msg.endsWith(": su not found"))
                failures.add(item.msg);
        assertEquals(List.of("ShellUtils::execute::mount -o remount,rw " + target + ": su not found",
                "ShellUtils::execute::mount -o remount,ro " + target + ": su not found",
                "ShellUtils::execute::mount -o remount,rw " + target + ": su not found",
                "ShellUtils::execute::mount -o remount,ro " + target + ": su not found"), failures);
    }

    @Test
    public void selectAndMenu5005ReturnTheStoragePath() {
        // The expected path is read from Environment before the screen runs; the primary storage
        // row must return this path.
        String storage = Environment.getExternalStorageDirectory().getPath();
        MountsActivity a = start();
        int pos = primary(a);
        // Select in the dialog and context menu id 5005 both end the screen, so each one gets its
        // own freshly started screen.
        tap(a, pos).findViewById(StringIds.positiveButton).performClick();
        MountsActivity b = start();
        b.onContextItemSelected(menuItem(5005, pos));

        // Both paths finish with RESULT_OK and the same extras. These are the storage path under
        // "mount", the row position under "pos", and 5005 under INTENT_ACTION_ON_CLOSE, even when
        // Select was pressed in the dialog.
        for (MountsActivity m : new MountsActivity[] { a, b }) {
            assertTrue(m.isFinishing());
            assertEquals(Activity.RESULT_OK, shadowOf(m).getResultCode());
            Intent result = shadowOf(m).getResultIntent();
            assertEquals(storage, result.getStringExtra("mount"));
            assertEquals(pos, result.getIntExtra("pos", -1));
            assertEquals(5005, result.getIntExtra("INTENT_ACTION_ON_CLOSE", 0));
        }
    }
}
