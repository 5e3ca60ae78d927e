package cz.almeto.SharedLibrary;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class ShellUtilsDialogsTest {

    private final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();

    private static String text(CustomDialog d, int id) {
        return ((TextView) d.findViewById(id)).getText().toString();
    }

    @Test
    public void messageDialogShowsTheTextAndOkOrCancelCloseIt() {
        ShellUtils.showMessageDialog(activity, ResourceIds.dialogTheme, "tag", ViewIds.close);
        CustomDialog d = (CustomDialog) ShadowDialog.getLatestDialog();
        assertEquals("Close", text(d, StringIds.message));
        assertEquals("OK", text(d, StringIds.positiveButton));
        d.findViewById(StringIds.positiveButton).performClick();
        assertFalse(d.isShowing());

        ShellUtils.showMessageDialog(activity, ResourceIds.dialogTheme, "tag", ViewIds.close);
        d = (CustomDialog) ShadowDialog.getLatestDialog();
        d.cancel();
        assertFalse(d.isShowing());
    }

    @Test
    public void confirmDialogReportsTheChosenButton() {
        List<Byte> choices = new ArrayList<>();
        for (int button : new int[]{StringIds.positiveButton, StringIds.negativeButton}) {
            ShellUtils.showConfirmDialog(activity, ResourceIds.dialogTheme, "tag", "Delete", "Delete 3 files?", choices::add);
            CustomDialog d = (CustomDialog) ShadowDialog.getLatestDialog();
            assertEquals("Delete", text(d, StringIds.title));
            assertEquals("Delete 3 files?", text(d, StringIds.message));
            assertEquals("Cancel", text(d, StringIds.negativeButton));
            d.findViewById(button).performClick();
            assertFalse(d.isShowing());
        }
        assertEquals(List.of((byte) 0, (byte) 1), choices);
    }

    @Test
    public void listDialogShowsMountRowsAndReportsThePickedPath() {
        ArrayList<MountInfo> mounts = new ArrayList<>();
        for (String path : new String[]{"/storage/emulated/0", "/mnt/usb"}) {
            MountInfo mi = new MountInfo();
            mi.ownPath = path;
            mi.title = path.substring(path.lastIndexOf('/') + 1);
            mi.kind = (byte) (mounts.isEmpty() ? 1 : 2);
            mi.totalSize = 2048L * 1024 * 1024;
            mi.freeSize = 512L * 1024 * 1024;
            mounts.add(mi);
        }
        List<String> picked = new ArrayList<>();
        ShellUtils.showListDialog("tag", activity, ResourceIds.dialogTheme, "Storages", mounts, picked::add);
        CustomDialog d = (CustomDialog) ShadowDialog.getLatestDialog();
        assertEquals("Storages", text(d, StringIds.title));
        ListView list = (ListView) d.findViewById(StringIds.dialogList);
        View row = list.getAdapter().getView(1, null, list);
        assertEquals("usb\t[512 MB / 2 GB]", ((TextView) row.findViewById(StringIds.itemTitle)).getText().toString());
        assertEquals("/mnt/usb", ((TextView) row.findViewById(StringIds.itemDetails)).getText().toString());
        assertEquals("Close", text(d, StringIds.negativeButton));
        list.performItemClick(row, 1, 1);
        assertEquals(List.of("/mnt/usb"), picked);
        assertFalse(d.isShowing());

        ShellUtils.showListDialog("tag", activity, ResourceIds.dialogTheme, "Storages", mounts, picked::add);
        d = (CustomDialog) ShadowDialog.getLatestDialog();
        assertTrue(d.isShowing());
        d.findViewById(StringIds.negativeButton).performClick();
        assertFalse(d.isShowing());
        assertEquals(1, picked.size());
    }
}
