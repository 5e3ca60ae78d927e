/*
 * Tests the storage analysis screen under Robolectric, over a temporary tree whose files have
 * exact sizes and which stands in for external storage. Each test opens the screen directly by
 * intent or through the main screen's Storage button with its service bound. It waits for the
 * background count by joining countTask and idling the main looper. It then inspects the four
 * pager pages by walking their view trees for row names, checkboxes and texts. Shared state is the
 * temporary folder, two preference files of tutorial flags, the static showAds flag, the service
 * controller torn down in reset(), and the activity controller kept for configuration changes.
 */
package cz.almeto.SharedLibrary.UI;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityThread;
import android.app.Application;
import android.app.Dialog;
import android.app.Instrumentation;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.MimeTypeMap;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import cz.almeto.MKSysMon1.MKSysMonActivity;
import cz.almeto.MKSysMon1.MKSysMonApplication;
import cz.almeto.MKSysMon1.MKSysMonService;
import cz.almeto.MKSysMon1.R;
import cz.almeto.SharedLibrary.CustomDialog;
import cz.almeto.SharedLibrary.StringIds;
import cz.almeto.SharedLibrary.UI.dialogs.UsageDialog;
import cz.almeto.SharedLibrary.UI.tutorial.InfoTutorialDialog;
import cz.almeto.SharedLibrary.UI.tutorial.TypesTutorialDialog;
import cz.almeto.SharedLibrary.fileops.ScaledImageReaderThread;
import cz.almeto.SharedLibrary.files.FileEntry;

import java.awt.image.BufferedImage;
import java.io.File;
import java.io.FileOutputStream;
import java.nio.file.Files;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import javax.imageio.ImageIO;

import org.achartengine.GraphicalView;
import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowStatFs;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class PropertiesActivityBaseTest {
    /**
     * A fresh folder per test holds the analysed tree, and the rule deletes it afterwards.
     */
    @Rule public TemporaryFolder tmp = new TemporaryFolder();
    File root;
    Context ctx;

    static void file(File f, int size) throws Exception {
        f.getParentFile().mkdirs();
        // Files hold only zero bytes, so their sizes are exact.
        try (FileOutputStream out = new FileOutputStream(f)) { out.write(new byte[size]); }
    }

    static void png(File f) throws Exception {
        f.getParentFile().mkdirs();
        // A real 40 by 30 PNG, so the thumbnail readers have something they can decode.
        ImageIO.write(new BufferedImage(40, 30, BufferedImage.TYPE_INT_RGB), "png", f);
    }

    @Before
    public void tree() throws Exception {
        ctx = RuntimeEnvironment.getApplication();
        // showAds is static; reset() turns it back on after every test.
        MKSysMonApplication.showAds = false;
        // This marks the main screen's tutorial as seen in the main preference file; the storage
        // tutorials live in a second file that tutorialsShown writes.
        ctx.getSharedPreferences("cz.almeto.MKSysMon_preferences", Context.MODE_PRIVATE).edit().putBoolean("SP_TUT_MAINSCREEN", true).commit();
        root = tmp.newFolder("tree");
        // the main screen's Storage button opens the first storage: this tree
        ShadowEnvironment.setExternalStorageDirectory(root.toPath());
        // The tree holds 11500 bytes in five files and one folder. notes.txt (3000) and song.mp3
        // (1000) sit in the root, and pack.zip (5000), clip.avi (2000) and data.bin (500) sit in
        // sub, which therefore counts 7500.
        file(new File(root, "notes.txt"), 3000);
        file(new File(root, "song.mp3"), 1000);
        file(new File(root, "sub/pack.zip"), 5000);
        file(new File(root, "sub/clip.avi"), 2000);
        file(new File(root, "sub/data.bin"), 500);
        // Tutorials are marked shown by default; the one test that checks them marks them unseen
        // again.
        tutorialsShown(true);
        // Robolectric has no EGL: the screen gets a software-rendered window, as on a device
        // without hardware acceleration, so the image readers take the pixel-budget path
        ActivityInfo info = ctx.getPackageManager().getActivityInfo(new ComponentName(ctx, PropertiesActivityBase.class), 0);
        info.flags &= ~ActivityInfo.FLAG_HARDWARE_ACCELERATED;
        shadowOf(ctx.getPackageManager()).addOrUpdateActivity(info);
    }

    @After
    public void reset() {
        MKSysMonApplication.showAds = true;
        // service is set only when a test builds the main screen, because JUnit makes a new
        // instance for each test.
        if (service != null) service.destroy();
    }

    void tutorialsShown(boolean shown) {
        // Both storage tutorials share one preference file, separate from the main screen's.
        ctx.getSharedPreferences("cz.almeto.defpref", Context.MODE_PRIVATE).edit().putBoolean("SP_TUT_BASIC", shown).putBoolean("SP_TUT_TYPES", shown).commit();
    }

    ActivityController<PropertiesActivityBase> controller;
    ServiceController<MKSysMonService> service;

    PropertiesActivityBase open(File dir) throws Exception {
        // Opens the screen with the intent MKSysMonActivity builds for a path, bypassing the main
        // screen.
        return open(MKSysMonActivity.createPropertiesIntent(ctx, dir.getPath()));
    }

    PropertiesActivityBase open(Intent intent) throws Exception {
        // controller is kept so a test can later drive configuration changes on the same activity.
        controller = Robolectric.buildActivity(PropertiesActivityBase.class, intent).setup();
        return counted(controller.get());
    }

    /** The main screen, started as the host starts it (its collector service bound). */
    MKSysMonActivity mainScreen() {
        Intent action = new Intent(MKSysMonService.class.getName()).setPackage(ctx.getPackageName());
        // The service is created but not started. Its binder is registered for the component, so
        // the main screen's bindService connects to this instance.
        service = Robolectric.buildService(MKSysMonService.class, action).create();
        shadowOf((Application) ctx).setComponentNameAndServiceForBindService(
                new ComponentName(ctx, MKSysMonService.class), service.get().onBind(action));
        return Robolectric.buildActivity(MKSysMonActivity.class).setup().get();
    }

    /** The screen its Storage button starts. */
    PropertiesActivityBase storage(MKSysMonActivity main) throws Exception {
        // The Storage button's intent opens the first storage, which tree() pointed at the
        // temporary folder.
        main.findViewById(R.id.btnStorageAnalysis).performClick();
        return open(shadowOf(main).getNextStartedActivityForResult().intent);
    }

    static PropertiesActivityBase counted(PropertiesActivityBase a) throws Exception {
        // Counting runs on a background thread. Joining it and then idling the main looper makes
        // the results it posted reach the views before any assertion.
        a.countTask.join();
        idle();
        return a;
    }

    static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    static View page(PropertiesActivityBase a, int index) {
        // Idling after the page change lets the pager attach that page's fragment. The root view
        // is read afterwards because the pager may have rebuilt it.
        a.pager.setCurrentItem(index);
        idle();
        return a.fragments[index].rootView;
    }

    static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    static String title(PropertiesActivityBase a) {
        return text(a.getWindow().getDecorView(), StringIds.headerTitle);
    }

    /** The row (or with check, its checkbox) of the entry with that name, or null. */
    static View row(View v, String name) {
        // Searches depth first and returns the first view tagged with a FileEntry of that name.
        // CheckBoxes that carry the same tag are skipped, so callers reach the checkbox through
        // the row's rowCheck id.
        if (v.getTag() instanceof FileEntry && !(v instanceof CheckBox) && name.equals(((FileEntry) v.getTag()).getName()))
            return v;
        if (v instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                View r = row(((ViewGroup) v).getChildAt(i), name);
                if (r != null) return r;
            }
        return null;
    }

    /** The name column of every row under v, in order. */
    static String names(View v) {
        StringBuilder sb = new StringBuilder();
        // Visits views in pre-order, so names come out in screen order, the table's NAME header
        // first, each followed by '|'.
        if (v.getId() == StringIds.rowName) sb.append(((TextView) v).getText()).append('|');
        if (v instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) sb.append(names(((ViewGroup) v).getChildAt(i)));
        return sb.toString();
    }

    static int visibleRows(ViewGroup table) {
        int n = 0;
        // Counts only direct children, which are the table's rows.
        for (int i = 0; i < table.getChildCount(); i++)
            if (table.getChildAt(i).getVisibility() == View.VISIBLE) n++;
        return n;
    }

    static <T> T shown(Class<T> type) {
        // Returns the first dialog of that type that is still showing among every dialog shown
        // during the test, or null.
        for (Dialog d : ShadowDialog.getShownDialogs())
            if (type.isInstance(d) && d.isShowing()) return type.cast(d);
        return null;
    }

    @Test
    public void countingInTheBackgroundFillsTheFourTabsAndTheTitleDropsItsCountingMark() throws Exception {
        PropertiesActivityBase a = open(root);
        assertEquals("Storage analysis - " + root.getName(), title(a));
        ViewGroup tabs = (ViewGroup) a.findViewById(StringIds.tabIndicator);
        String[] names = { "Details", "Top folders", "Types", "Top files" };
        for (int i = 0; i < 4; i++) assertEquals(names[i], ((TextView) tabs.getChildAt(i)).getText().toString());

        View d = page(a, 0);
        assertEquals(root.getName(), text(d, StringIds.name_text));
        assertEquals("Folder", text(d, StringIds.type_text));
        assertEquals(root.getPath(), text(d, StringIds.path_text));
        assertTrue(text(d, StringIds.date_text).matches("\\d\\d\\.\\d\\d\\.\\d\\d, \\d\\d:\\d\\d"));
        // 11500 bytes / 1024 is 11.23, shown as 11.2KB. The one folder is sub, and the five files
        // include the three inside it.
        assertEquals("11.2KB", text(d, StringIds.size_text));
        assertEquals("5 files, 1 folders", text(d.findViewById(StringIds.count_row), StringIds.row_value));

        assertEquals("Free|Other|Used|", names(d.findViewById(StringIds.usage_table)));
        // Top folders lists the root's own entries by size: sub/ with 7500, notes.txt with 3000,
        // then song.mp3 with 1000.
        assertEquals("NAME|sub/|notes.txt|song.mp3|", names(page(a, 1)));
        // Every category row appears in a fixed order, even with a count of 0; data.bin falls
        // under Other.
        assertEquals("NAME|Documents (1)|Images (0)|Audio (1)|Videos (1)|Archives (1)|Other (1)|", names(page(a, 2)));
        // Top files ranks every file in the tree, sub included, from pack.zip at 5000 down to
        // data.bin at 500 bytes.
        assertTrue(names(page(a, 3)), names(page(a, 3)).startsWith("NAME|pack.zip|notes.txt|clip.avi|song.mp3|data.bin|"));

        // the header reload button counts again: the mark shows until the count ends
        file(new File(root, "new.txt"), 500);
        // The title is read right after the click, while the new count is still running.
        a.findViewById(StringIds.headerSecondaryButton).performClick();
        assertEquals("[Counting]Storage analysis - " + root.getName(), title(a));
        counted(a);
        assertEquals("Storage analysis - " + root.getName(), title(a));
        // The new 500-byte file raises the file count to 6. The earlier details view d shows it,
        // so the reload refilled the same page view.
        assertEquals("6 files, 1 folders", text(d.findViewById(StringIds.count_row), StringIds.row_value));
    }

    @Test
    public void detailsUsageTableAndPieAndEachPageTutorialOpensOnceAndIsStoredAsShown() throws Exception {
        // Tutorials start unseen here, so each page's tutorial opens.
        tutorialsShown(false);
        ShadowStatFs.registerStats(root.getPath(), 100, 50, 40);
        PropertiesActivityBase a = storage(mainScreen());
        View d = page(a, 0);
        // 4096-byte blocks: total 409600, available 163840, counted 11500
        assertEquals("Free|Other|Used|", names(d.findViewById(StringIds.usage_table)));
        ViewGroup usage = (ViewGroup) d.findViewById(StringIds.usage_table);
        // Other is what is neither free nor counted: 409600 - 163840 - 11500 = 234260. The
        // percentages are truncated: 163840 / 409600 is 40 %, 234260 / 409600 is 57.2 % shown as
        // 57 %, and 11500 / 409600 is 2.8 % shown as 2 %.
        assertEquals("40 %", text(usage.getChildAt(0), StringIds.rowNumber));
        assertEquals("57 %", text(usage.getChildAt(1), StringIds.rowNumber));
        assertEquals("2 %", text(usage.getChildAt(2), StringIds.rowNumber));
        GraphicalView pie = (GraphicalView) ((ViewGroup) d.findViewById(StringIds.usage_chart)).getChildAt(0);
        // Pie slices follow the table order: free, other, counted.
        assertEquals("[163840.0, 234260.0, 11500.0]", pie.series.values.toString());

        // The usage tutorial opens at once with the Details page, and its first page shows
        // storageTutUsage1.
        UsageDialog usageTutorial = shown(UsageDialog.class);
        assertEquals(ctx.getString(cz.almeto.SharedLibrary.ViewIds.storageTutUsage1), ((TextView) usageTutorial.findViewById(StringIds.pageText)).getText().toString());
        usageTutorial.findViewById(StringIds.doneButton).performClick();
        // a page's tutorial waits until that page is on screen, not only filled as a neighbour
        assertNull(shown(InfoTutorialDialog.class));
        // Showing Top folders opens its tutorial, while Types, filled only as its neighbour, still
        // waits.
        page(a, 1);
        assertNull(shown(TypesTutorialDialog.class));
        shown(InfoTutorialDialog.class).findViewById(StringIds.doneButton).performClick();
        page(a, 2);
        shown(TypesTutorialDialog.class).findViewById(StringIds.doneButton).performClick();
        // Closing each tutorial with Done stores it as shown in the defpref file.
        assertTrue(ctx.getSharedPreferences("cz.almeto.defpref", Context.MODE_PRIVATE).getBoolean("SP_TUT_BASIC", false));
        assertTrue(ctx.getSharedPreferences("cz.almeto.defpref", Context.MODE_PRIVATE).getBoolean("SP_TUT_TYPES", false));

        // a reload populates every page again, but no tutorial opens a second time
        int dialogs = ShadowDialog.getShownDialogs().size();
        // Any dialog opened by the reload would raise the count of shown dialogs.
        a.findViewById(StringIds.headerSecondaryButton).performClick();
        counted(a);
        page(a, 1);
        page(a, 2);
        assertEquals(dialogs, ShadowDialog.getShownDialogs().size());
    }

    @Test
    public void topListShowsTenRowsMoreShowsAllExpandShowsCheckboxesAndCheckedEntriesAreDeleted() throws Exception {
        // Ten more 10-byte files make the root hold 13 entries: sub, notes.txt, song.mp3 and
        // f0.dat to f9.dat.
        for (int i = 0; i < 10; i++) file(new File(root, "f" + i + ".dat"), 10);
        PropertiesActivityBase a = storage(mainScreen());
        // Details, Top folders, Types, Top files, back to Top folders: the pager builds the view of Top folders again
        for (int i = 1; i < 4; i++) page(a, i);
        View info = page(a, 1);
        ViewGroup table = (ViewGroup) info.findViewById(StringIds.files_table);
        // The table has a header plus 13 entry rows. The header and the ten largest rows are
        // visible at first, and More shows the other three.
        assertEquals(14, table.getChildCount());
        assertEquals(11, visibleRows(table));
        info.findViewById(StringIds.more_button).performClick();
        assertEquals(14, visibleRows(table));

        // collapse_button is the delete action; it stays hidden until Show all turns on the row
        // checkboxes.
        View collapse = info.findViewById(StringIds.collapse_button);
        assertEquals(View.GONE, collapse.getVisibility());
        info.findViewById(StringIds.show_all_button).performClick();
        assertEquals(View.VISIBLE, collapse.getVisibility());
        CheckBox subCheck = (CheckBox) row(info, "sub").findViewById(StringIds.rowCheck);
        assertEquals(View.VISIBLE, subCheck.getVisibility());

        collapse.performClick();
        // With nothing checked, the delete action only shows a toast.
        assertEquals("Nothing selected", ShadowToast.getTextOfLatestToast());

        subCheck.performClick();
        row(info, "notes.txt").findViewById(StringIds.rowCheck).performClick();
        row(info, "f0.dat").findViewById(StringIds.rowCheck).performClick();
        collapse.performClick();
        Dialog confirm = ShadowDialog.getLatestDialog();
        assertEquals("Delete 3 selected items?", text(confirm.getWindow().getDecorView(), StringIds.message));
        // one entry can no longer be deleted: the others still go and the screen still reloads
        assertTrue(new File(root, "f0.dat").delete());
        // a link in a deleted folder goes as a link: the folder it points to keeps its files
        File kept = tmp.newFolder("kept");
        file(new File(kept, "k.txt"), 10);
        Files.createSymbolicLink(new File(root, "sub/link").toPath(), kept.toPath());
        // The confirmed deletion reloads by starting a new count task. The loop waits up to 10
        // seconds for countTask to change, idling the main looper on each pass so posted work can
        // start the reload.
        Object before = a.countTask;
        confirm.findViewById(StringIds.positiveButton).performClick();
        for (long end = System.currentTimeMillis() + 10000; a.countTask == before && System.currentTimeMillis() < end; idle())
            Thread.sleep(10);
        counted(a);
        // sub is gone together with the link inside it, while the folder the link pointed at still
        // holds k.txt.
        assertFalse(new File(root, "sub").exists());
        assertTrue(new File(kept, "k.txt").exists());
        assertFalse(new File(root, "notes.txt").exists());
        assertTrue(new File(root, "song.mp3").exists());
        // Left are song.mp3 and f1.dat to f9.dat: 10 files and no folder.
        assertEquals("10 files, 0 folders", text(page(a, 0).findViewById(StringIds.count_row), StringIds.row_value));
        assertFalse(names(page(a, 1)).contains("notes.txt"));
        // Top files and Top folders, built again when shown, show what is left, Top folders still with its delete button
        page(a, 2);
        // Visiting Types and Top files first makes the pager build Top folders again when it is
        // shown. song.mp3, at 1000 bytes, now leads both lists.
        assertTrue(names(page(a, 3)), names(page(a, 3)).startsWith("NAME|song.mp3|"));
        info = page(a, 1);
        assertTrue(names(info), names(info).startsWith("NAME|song.mp3|"));
        // The rebuilt Top folders page still shows the delete button.
        assertEquals(View.VISIBLE, info.findViewById(StringIds.collapse_button).getVisibility());
    }

    /** WCAG contrast ratio of a text colour, laid over the row colour, to that row colour. */
    static double contrast(int text, int row) {
        // The text colour is first blended over the row colour by its alpha, as it would be drawn,
        // and only then measured.
        float a = Color.alpha(text) / 255f;
        double t = Color.luminance(Color.rgb((Color.red(text) * a + Color.red(row) * (1 - a)) / 255f,
                (Color.green(text) * a + Color.green(row) * (1 - a)) / 255f, (Color.blue(text) * a + Color.blue(row) * (1 - a)) / 255f));
        double r = Color.luminance(row);
        // Black on white gives (1 + 0.05) / (0 + 0.05) = 21, the highest possible ratio; the test
        // requires at least 4.5, the WCAG minimum for normal text.
        return (Math.max(t, r) + 0.05) / (Math.min(t, r) + 0.05);
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    @Config(qualifiers = "w360dp-h720dp")
    public void rowTextsAreReadableOnTheRowColoursOfEachThemeOfTheMainScreen() throws Exception {
        // An .apk and a file with no extension add rows of more kinds to check.
        file(new File(root, "app.apk"), 100);
        file(new File(root, "raw"), 100);
        MKSysMonActivity main = mainScreen();
        // Screenshots go to target/screens for inspection; the assertions check colours, not
        // pixels.
        new File("target/screens").mkdirs();
        int[] rowColours = { R.color.rowBackgroundDefaultEven, R.color.rowBackgroundAltEven, R.color.rowBackgroundEven };
        // themeKey is stored as a string, and rerunning the application's onCreate applies it to
        // screens started afterwards. Keys 0, 2 and 1 also index rowColours directly.
        for (int key : new int[] { 0, 2, 1 }) {
            ctx.getSharedPreferences("cz.almeto.MKSysMon_preferences", Context.MODE_PRIVATE).edit().putString("themeKey", "" + key).commit();
            ((Application) ctx).onCreate();
            PropertiesActivityBase a = storage(main);
            View info = page(a, 1);
            info.findViewById(StringIds.show_all_button).performClick();
            // One second of main-looper time lets delayed work run before the window is drawn.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
            View decor = a.getWindow().getDecorView();
            Bitmap shot = Bitmap.createBitmap(decor.getWidth(), decor.getHeight(), Bitmap.Config.ARGB_8888);
            decor.draw(new Canvas(shot));
            try (FileOutputStream out = new FileOutputStream("target/screens/storage-top-folders-theme" + key + ".png")) {
                shot.compress(Bitmap.CompressFormat.PNG, 100, out);
            }
            ViewGroup table = (ViewGroup) info.findViewById(StringIds.files_table);
            // Row 1, the first entry row after the header, must have the theme's even-row colour.
            assertEquals(ctx.getColor(rowColours[key]), ((ColorDrawable) table.getChildAt(1).getBackground()).getColor());
            for (int i = 0; i < table.getChildCount(); i++) {
                View row = table.getChildAt(i);
                int colour = ((ColorDrawable) row.getBackground()).getColor();
                // Every visible, non-empty text column of every row, header included, must reach a
                // contrast ratio of 4.5.
                for (int id : new int[] { StringIds.rowName, StringIds.rowPath, StringIds.rowSize, StringIds.rowPercent }) {
                    TextView t = (TextView) row.findViewById(id);
                    if (t.getVisibility() == View.VISIBLE && t.length() > 0)
                        assertTrue(key + " " + t.getText(), contrast(t.getCurrentTextColor(), colour) >= 4.5);
                }
            }
        }
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void aLongTitleIsShrunkToFitBesideTheHeaderButtons() throws Exception {
        // Native graphics mode measures real text widths. This title is too wide beside the header
        // buttons, so the screen shrinks its horizontal scale below 0.65.
        TextView title = (TextView) open(tmp.newFolder("photos and videos of the summer")).findViewById(StringIds.headerTitle);
        assertTrue("" + title.getTextScaleX(), title.getTextScaleX() < 0.65f);
    }

    @Test
    public void detailsPageDropsThePreviousEntrysRowsWhenAnotherIsShown() throws Exception {
        // a details page not yet shown takes a reset too
        FileDetailsFragment fresh = new FileDetailsFragment();
        fresh.usage = "1KB";
        fresh.shared = "2KB";
        // reset must work before the fragment has any views.
        fresh.reset();
        assertNull(fresh.usage);

        PropertiesActivityBase a = open(root);
        View d = page(a, 0);
        FileDetailsFragment f = a.detailsFragment;
        // Every optional row is given text, so each would be shown before the reload.
        f.percent = f.ratio = f.extra = f.extra2 = f.usage = f.shared = "x";
        f.updateViews();
        // Reloading at a file must hide all these rows instead of leaving the folder's values
        // behind.
        a.reload(new File(root, "notes.txt").getPath());
        idle();
        assertEquals("File", text(d, StringIds.type_text));
        for (int id : new int[] { StringIds.count_row, StringIds.percent_row, StringIds.ratio_row, StringIds.extra_row,
                StringIds.extra2_row, StringIds.footer_row, StringIds.usage_row, StringIds.shared_row })
            assertEquals(View.GONE, d.findViewById(id).getVisibility());
    }

    @Test
    public void typesPageRowOpensAndClosesItsFiles() throws Exception {
        PropertiesActivityBase a = open(root);
        View types = page(a, 2);
        // Type rows are tagged with entries named after the category, such as Archives.zip. One
        // click lists that category's files under it, and a second click removes them.
        row(types, "Archives.zip").performClick();
        assertTrue(names(types), names(types).contains("Archives (1)|pack.zip|Other (1)|"));
        row(types, "Archives.zip").performClick();
        assertFalse(names(types).contains("pack.zip"));
    }

    @Test
    public void fileDialogShowsTheFileAndOpensTheFileOrReloadsAtTheFolder() throws Exception {
        // Robolectric's MIME table starts empty; a device knows txt
        shadowOf(MimeTypeMap.getSingleton()).addExtensionMimeTypeMapping("txt", "text/plain");
        PropertiesActivityBase a = open(root);
        row(page(a, 3), "notes.txt").performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        View v = dialog.getWindow().getDecorView();
        assertEquals("File details", text(v, StringIds.title));
        assertEquals("notes.txt", text(v, StringIds.dialog_file_name));
        // 3000 bytes is 2.93KB, shown as 2.9KB. It is 26.1 % of 11500, shown as 26, and the
        // remaining 8500 is 73.9 %, shown as 73, so both are truncated; the pie holds the same two
        // byte counts.
        assertEquals("2.9KB", text(v, StringIds.dialog_file_size));
        assertEquals(root.getPath(), text(v, StringIds.dialog_file_path));
        assertEquals(" 26 % ", text(v, StringIds.dialog_file_percent));
        assertEquals(" 73 % ", text(v, StringIds.dialog_rest_percent));
        // The pie is the chart layout's second child.
        GraphicalView pie = (GraphicalView) ((ViewGroup) v.findViewById(StringIds.dialog_chart)).getChildAt(1);
        assertEquals("[3000.0, 8500.0]", pie.series.values.toString());
        Button open = (Button) v.findViewById(StringIds.positiveButton);
        assertEquals("Open file", open.getText().toString());
        open.performClick();
        // Open file starts ACTION_VIEW on the file URI, with the MIME type taken from the
        // extension table.
        Intent view = shadowOf(a).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        assertEquals(Uri.fromFile(new File(root, "notes.txt")), view.getData());
        assertEquals("text/plain", view.getType());
        v.findViewById(StringIds.negativeButton).performClick();
        assertFalse(dialog.isShowing());

        // On a folder row, the same dialog offers Open folder, which reloads the screen at that
        // folder: sub holds pack.zip, clip.avi and data.bin.
        row(page(a, 1), "sub").performClick();
        v = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        open = (Button) v.findViewById(StringIds.positiveButton);
        assertEquals("Open folder", open.getText().toString());
        open.performClick();
        counted(a);
        assertEquals("Storage analysis - sub", title(a));
        assertEquals("3 files, 0 folders", text(page(a, 0).findViewById(StringIds.count_row), StringIds.row_value));
    }

    /** Whether the row of that name shows a decoded thumbnail (not the placeholder colour). */
    static boolean thumbnail(View page, String name) {
        // The placeholder is not a BitmapDrawable, so only a decoded image passes this check.
        return ((ImageView) row(page, name).findViewById(StringIds.rowIcon)).getDrawable() instanceof BitmapDrawable;
    }

    @Test
    public void imagesGetThumbnailsTwoThreadsAtATimeDroppedOnStopAndAPreviewInTheDialog() throws Exception {
        File photos = tmp.newFolder("photos");
        String[] names = { "a.png", "b.png", "c.png" };
        for (String n : names) png(new File(photos, n));
        PropertiesActivityBase a = open(photos);
        page(a, 1);
        // Waits up to 10 seconds for the list of reader threads to empty. Only started threads are
        // joined, because joining one in state NEW returns at once; idling between passes lets the
        // screen start the queued ones.
        for (long end = System.currentTimeMillis() + 10000; !a.threads.isEmpty() && System.currentTimeMillis() < end; idle())
            for (Thread t : new ArrayList<Thread>(a.threads)) if (t.getState() != Thread.State.NEW) t.join();
        for (String n : names) assertTrue(n, thumbnail(a.fragments[1].rootView, n));

        row(a.fragments[1].rootView, "a.png").performClick();
        // The dialog keeps its preview reader in userData. Joining that thread and idling the
        // looper makes the preview appear.
        CustomDialog dialog = (CustomDialog) ShadowDialog.getLatestDialog();
        ((Thread) dialog.userData).join();
        idle();
        assertEquals(View.VISIBLE, dialog.findViewById(StringIds.previewImage).getVisibility());
        dialog.dismiss();

        // reload, and handle the main-thread messages one by one until the rows are built
        a.findViewById(StringIds.headerSecondaryButton).performClick();
        // Main-thread tasks then run one at a time, stopping as soon as three readers exist,
        // before any reader's result has been handled on the main thread.
        a.countTask.join();
        while (a.threads.size() < 3) shadowOf(Looper.getMainLooper()).runOneTask();
        List<Thread> tasks = new ArrayList<Thread>(a.threads);
        Thread waiting = null;
        for (Thread t : tasks) if (t.getState() == Thread.State.NEW) waiting = t;
        // Exactly two readers have started and the third waits in state NEW, so at most two read
        // at once.
        assertEquals(2, tasks.stream().filter(t -> t.getState() != Thread.State.NEW).count());
        // (a read may finish before its row is built: that row shows the thumbnail at once)
        List<Object> icons = new ArrayList<Object>();
        // The icons are captured now, whatever each row shows, to check later that nothing
        // replaces them.
        for (String n : names) icons.add(((ImageView) row(a.fragments[1].rootView, n).findViewById(StringIds.rowIcon)).getDrawable());

        // stopping the screen drops them: no result reaches a row, the waiting read never starts
        Instrumentation instrumentation = ((ActivityThread) RuntimeEnvironment.getActivityThread()).getInstrumentation();
        // Pausing and stopping through Instrumentation calls the lifecycle methods on the live
        // activity, which must empty the reader list.
        instrumentation.callActivityOnPause(a);
        instrumentation.callActivityOnStop(a);
        assertTrue(a.threads.isEmpty());
        // The started readers are joined so they finish, and after idling each row must still hold
        // the very drawable captured earlier.
        for (Thread t : tasks) if (t != waiting) t.join();
        idle();
        for (int i = 0; i < names.length; i++)
            assertTrue(names[i], icons.get(i) == ((ImageView) row(a.fragments[1].rootView, names[i]).findViewById(StringIds.rowIcon)).getDrawable());
        // The waiting reader was never started, and its row never got a thumbnail.
        assertEquals(Thread.State.NEW, waiting.getState());
        assertFalse(thumbnail(a.fragments[1].rootView, ((ScaledImageReaderThread) waiting).getImageFile().getName()));
    }

    @Test
    public void menuKeyAndHeaderButtonsOpenTheMountListTheParentFolderAndTheNeutralButtonCloses() throws Exception {
        PropertiesActivityBase a = storage(mainScreen());
        // The options menu opens the Storages dialog, which lists mountList.
        a.openOptionsMenu();
        idle();
        Dialog list = ShadowDialog.getLatestDialog();
        assertEquals("Storages", text(list.getWindow().getDecorView(), StringIds.title));
        ListView mounts = (ListView) list.findViewById(StringIds.dialogList);
        String storage = a.mountList.isEmpty() ? null : ((cz.almeto.SharedLibrary.MountInfo) a.mountList.get(0)).ownPath;
        assertNotNull(storage);
        cz.almeto.SharedLibrary.MountInfo first = (cz.almeto.SharedLibrary.MountInfo) a.mountList.get(0);
        // Each storage row reads title, a tab, then free and total sizes in brackets, both
        // formatted with byte 0.
        assertEquals(first.title + "\t[" + cz.almeto.SharedLibrary.ShellUtils.formatSize(null, first.freeSize, null, null, (byte) 0) + " / "
                + cz.almeto.SharedLibrary.ShellUtils.formatSize(null, first.totalSize, null, null, (byte) 0) + "]",
                text(mounts.getAdapter().getView(0, null, mounts), StringIds.itemTitle));
        // Tapping a storage reloads the screen at its ownPath, and that folder's name becomes the
        // title.
        shadowOf(mounts).performItemClick(0);
        counted(a);
        assertEquals("Storage analysis - " + new File(storage).getName(), title(a));

        // The tertiary header button opens a new Storages dialog instead of showing the first one
        // again.
        a.findViewById(StringIds.headerTertiaryButton).performClick();
        assertNotSame(list, ShadowDialog.getLatestDialog());
        assertEquals("Storages", text(ShadowDialog.getLatestDialog().getWindow().getDecorView(), StringIds.title));

        a.reload(new File(root, "sub").getPath());
        counted(a);
        // From sub, the primary header button reloads at the parent folder, the tree's root, with
        // its original counts.
        a.findViewById(StringIds.headerPrimaryButton).performClick();
        counted(a);
        assertEquals("Storage analysis - " + root.getName(), title(a));
        assertEquals(root.getName(), text(page(a, 0), StringIds.name_text));
        assertEquals("5 files, 1 folders", text(page(a, 0).findViewById(StringIds.count_row), StringIds.row_value));

        // The neutral button finishes the screen.
        a.findViewById(StringIds.neutralButton).performClick();
        assertTrue(a.isFinishing());
    }

    @Test
    public void rotationRebuildsThePages() throws Exception {
        PropertiesActivityBase a = open(root);
        Object adapter = a.pager.getAdapter();
        View info = page(a, 1);
        Configuration landscape = new Configuration(a.getResources().getConfiguration());
        landscape.orientation = Configuration.ORIENTATION_LANDSCAPE;
        // The same activity instance survives the change, yet it installs a new pager adapter and
        // builds a new Top folders view that shows the same rows.
        controller.configurationChange(landscape);
        idle();
        assertTrue(a == controller.get());
        assertNotSame(adapter, a.pager.getAdapter());
        View rebuilt = page(a, 1);
        assertNotSame(info, rebuilt);
        assertEquals("NAME|sub/|notes.txt|song.mp3|", names(rebuilt));
    }
}
