/*
 * Builds a custom dialog from the alert layout with a title, message, header icon, one header
 * button and four footer buttons. Each listener appends its name to a shared list. After showing,
 * the test checks that this dialog is the latest one, that both bars are visible and that the
 * texts are set. It then clicks the header button and the footer buttons in order. The recorded
 * list proves each listener is bound to its own button.
 */
package cz.almeto.SharedLibrary;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import android.app.Activity;
import android.graphics.Bitmap;
import android.view.View;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class CustomDialogTest {

    @Test
    public void showsTitleMessageHeaderAndFourFooterButtonsEachCallingItsListener() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        List<String> clicked = new ArrayList<>();
        // The theme and tag come from the shared library's resource id classes.
        CustomDialog dialog = new CustomDialog(activity, ResourceIds.dialogTheme, "tag");
        dialog.setContentView(LayoutIds2.dialog_alert);
        dialog.setTitle("Error");
        dialog.setMessage("Something failed");
        dialog.setHeaderIcon(DrawableIds.triggerIcon);
        // An 8 by 8 bitmap is enough for a header icon. The returned view is kept for clicking
        // later.
        View header = dialog.addHeaderButton(Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888), v -> clicked.add("header"));
        String[] names = {"OK", "Later", "Cancel", "More"};
        // Each setter returns the button view it filled. These views are kept to check text,
        // visibility and the click.
        View[] buttons = {
                dialog.setPositiveButton(names[0], v -> clicked.add(names[0])),
                dialog.setNeutralButton(names[1], v -> clicked.add(names[1])),
                dialog.setNegativeButton(names[2], v -> clicked.add(names[2])),
                dialog.set4thButton(names[3], v -> clicked.add(names[3]))};
        dialog.show();

        assertSame(dialog, ShadowDialog.getLatestDialog());
        assertEquals(View.VISIBLE, dialog.findViewById(StringIds.titleBar).getVisibility());
        assertEquals(View.VISIBLE, dialog.findViewById(StringIds.footerBar).getVisibility());
        assertEquals("Error", ((TextView) dialog.findViewById(StringIds.title)).getText().toString());
        assertEquals("Something failed", ((TextView) dialog.findViewById(StringIds.message)).getText().toString());
        header.performClick();
        // Checks text and visibility, then clicks, in the order positive, neutral, negative,
        // fourth.
        for (int i = 0; i < 4; i++) {
            assertEquals(names[i], ((TextView) buttons[i]).getText().toString());
            assertEquals(View.VISIBLE, buttons[i].getVisibility());
            buttons[i].performClick();
        }
        assertEquals(List.of("header", "OK", "Later", "Cancel", "More"), clicked);
    }
}
