/*
 * Checks that a popup built from a layout binds one listener to every button in it. Each round
 * shows the popup and clicks one child. The listener records the id and dismisses, so every round
 * starts with the popup shown and ends with it hidden.
 */
package cz.almeto.SharedLibrary;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import cz.almeto.MKSysMon1.R;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ActionPopupTest {

    @Test
    public void everyButtonOfThePopupLayoutCallsTheOneListener() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        ActionPopup popup = new ActionPopup(activity, R.layout.choose_restart);
        List<Integer> clicked = new ArrayList<>();
        popup.bindClickListener(v -> { clicked.add(v.getId()); popup.dismiss(); });
        ViewGroup root = (ViewGroup) popup.getContentView();
        for (int i = 0; i < root.getChildCount(); i++) {
            popup.showAtLocation(activity.getWindow().getDecorView(), Gravity.CENTER, 0, 0);
            assertTrue(popup.isShowing());
            assertTrue(root.getChildAt(i) instanceof Button);
            root.getChildAt(i).performClick();
            assertFalse(popup.isShowing());
        }
        // Order follows the layout's children. The third button has no id, so View.NO_ID is
        // recorded.
        assertEquals(List.of(R.id.restartFull, R.id.restartGUI, View.NO_ID), clicked);
    }
}
