package cz.almeto.SharedLibrary.UI;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import cz.almeto.SharedLibrary.ResourceIds;
import cz.almeto.SharedLibrary.StringIds;
import cz.almeto.SharedLibrary.UI.dialogs.UsageDialog;
import cz.almeto.SharedLibrary.UI.tutorial.InfoTutorialDialog;
import cz.almeto.SharedLibrary.UI.tutorial.TypesTutorialDialog;
import cz.almeto.SharedLibrary.fileops.ScaledImageReaderThread;
import cz.almeto.SharedLibrary.files.FileEntry;

import java.awt.image.BufferedImage;
import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;

import javax.imageio.ImageIO;

import org.achartengine.GraphicalView;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowStatFs;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class PropertiesActivityBaseTest {
    @Rule public TemporaryFolder tmp = new TemporaryFolder();
    File root;
    Context ctx;

    static void file(File f, int size) throws Exception {
        f.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(f)) { out.write(new byte[size]); }
    }

    static void png(File f) throws Exception {
        f.getParentFile().mkdirs();
        ImageIO.write(new BufferedImage(40, 30, BufferedImage.TYPE_INT_RGB), "png", f);
    }

    @Before
    public void tree() throws Exception {
        ctx = RuntimeEnvironment.getApplication();
        root = tmp.newFolder("tree");
        file(new File(root, "notes.txt"), 3000);
        file(new File(root, "song.mp3"), 1000);
        file(new File(root, "sub/pack.zip"), 5000);
        file(new File(root, "sub/clip.avi"), 2000);
        file(new File(root, "sub/data.bin"), 500);
        tutorialsShown(true);
    }

    void tutorialsShown(boolean shown) {
        ctx.getSharedPreferences("cz.almeto.defpref", 0).edit().putBoolean("SP_TUT_BASIC", shown).putBoolean("SP_TUT_TYPES", shown).commit();
    }

    /** The intent MKSysMonActivity.createPropertiesIntent builds. */
    Intent intent(String path) {
        Intent i = new Intent(ctx, PropertiesActivityBase.class);
        i.putExtra("INTENT_DEBUG", (byte) 0);
        i.putExtra("INTENT_THEME", ResourceIds.themeDefault);
        i.putExtra("INTENT_THEME_DLG", ResourceIds.themeDefaultDialog);
        i.putExtra("INTENT_TAG", "MKSyysMon");
        i.putExtra("INTENT_THEME_RES", false);
        i.putExtra("INTENT_THEME_RES2", "unit");
        i.putExtra("INTENT_PATH", path);
        i.putExtra("INTENT_STAT_MAX", 30);
        return i;
    }

    ActivityController<PropertiesActivityBase> controller;

    PropertiesActivityBase open(File dir) throws Exception {
        controller = Robolectric.buildActivity(PropertiesActivityBase.class, intent(dir.getPath())).setup();
        return counted(controller.get());
    }

    static PropertiesActivityBase counted(PropertiesActivityBase a) throws Exception {
        a.countTask.join();
        idle();
        return a;
    }

    static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    static View page(PropertiesActivityBase a, int index) {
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
        if (v.getId() == StringIds.rowName) sb.append(((TextView) v).getText()).append('|');
        if (v instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) sb.append(names(((ViewGroup) v).getChildAt(i)));
        return sb.toString();
    }

    static int visibleRows(ViewGroup table) {
        int n = 0;
        for (int i = 0; i < table.getChildCount(); i++)
            if (table.getChildAt(i).getVisibility() == View.VISIBLE) n++;
        return n;
    }

    static <T> T shown(Class<T> type) {
        for (Dialog d : ShadowDialog.getShownDialogs())
            if (type.isInstance(d) && d.isShowing()) return type.cast(d);
        return null;
    }

    @Test
    public void countingInTheBackgroundFillsTheFourTabsAndTheTitleDropsItsCountingMark() throws Exception {
        PropertiesActivityBase a = open(root);
        assertEquals("Storage analysis - tree", title(a));
        ViewGroup tabs = (ViewGroup) a.findViewById(StringIds.tabIndicator);
        String[] names = { "Details", "Top folders", "Types", "Top files" };
        for (int i = 0; i < 4; i++) assertEquals(names[i], ((TextView) tabs.getChildAt(i)).getText().toString());

        View d = page(a, 0);
        assertEquals("tree", text(d, StringIds.name_text));
        assertEquals("Folder", text(d, StringIds.type_text));
        assertEquals(root.getPath(), text(d, StringIds.path_text));
        assertEquals("11.2KB", text(d, StringIds.size_text));
        assertEquals("5 files, 1 folders", text(d.findViewById(StringIds.count_row), StringIds.row_value));

        assertEquals("Free|Other|Used|", names(d.findViewById(StringIds.usage_table)));
        assertEquals("NAME|sub/|notes.txt|song.mp3|", names(page(a, 1)));
        assertEquals("NAME|Documents (1)|Images (0)|Audio (1)|Videos (1)|Archives (1)|Other (2)|", names(page(a, 2)));
        assertTrue(names(page(a, 3)), names(page(a, 3)).startsWith("NAME|pack.zip|notes.txt|clip.avi|song.mp3|data.bin|"));

        // the header reload button counts again: the mark shows until the count ends
        file(new File(root, "new.txt"), 500);
        a.findViewById(StringIds.headerSecondaryButton).performClick();
        assertEquals("[Counting]Storage analysis - tree", title(a));
        counted(a);
        assertEquals("Storage analysis - tree", title(a));
        assertEquals("6 files, 1 folders", text(d.findViewById(StringIds.count_row), StringIds.row_value));
    }
}
