/*
 * Checks PagedDialog's paging with a three-page subclass in which page i highlights the view whose
 * id is i. Time is advanced by hand on Robolectric's main looper. This lets the test watch the
 * highlight drawable swap with the view's own background every 100 ms, and see that leaving a page
 * or closing the dialog puts the original background back. Back, Next and Done clicks are checked
 * against the shown text and the visibility of Next and Done. The subclass's onDismissed hook
 * records that closing ran.
 */
package cz.almeto.SharedLibrary.UI;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Looper;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import cz.almeto.SharedLibrary.StringIds;
import cz.almeto.SharedLibrary.files.MessageTrigger;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class PagedDialogTest {

    /** A tutorial made like MainTutorial: its pages are added by the title-bar hook. */
    static class Tutorial extends PagedDialog {
        boolean finished;

        Tutorial(Activity activity, View root) {
            super(activity, activity, root);
        }

        @Override
        protected void addPages() {
            // Page i targets view id i with the text "page i" and a 100 ms blink period, and all
            // pages share the dialog's animation handler.
            for (int i = 1; i <= 3; i++)
                pages.add(new MessageTrigger(dialogContext, rootView, i, "page " + i, 100, this, animationHandler));
        }

        @Override
        protected void onDismissed() {
            // Set from the dismiss hook, so the test can tell that closing through Done reached
            // it.
            finished = true;
        }
    }

    @Test
    public void backNextDoneWalkThePagesAndTheHighlightedViewBlinks() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        LinearLayout root = new LinearLayout(activity);
        Drawable[] backgrounds = new Drawable[4];
        for (int i = 1; i <= 3; i++) {
            View v = new View(activity);
            v.setId(i);
            // Each background is a distinct drawable so assertSame can tell it from the highlight;
            // index 0 stays unused to match the view ids 1 to 3.
            backgrounds[i] = new ColorDrawable(0xFF000000 + i);
            v.setBackground(backgrounds[i]);
            root.addView(v);
        }
        Tutorial t = new Tutorial(activity, root);
        t.show();
        TextView text = (TextView) t.findViewById(StringIds.pageText);
        View next = t.findViewById(StringIds.nextButton), done = t.findViewById(StringIds.doneButton);
        Drawable highlight = ((MessageTrigger) t.pages.get(0)).icon;

        // The blink runs on the main looper: the highlight is on at once, off after 100 ms, and on
        // again after another 100 ms.
        idle(0);
        assertEquals("page 1", text.getText().toString());
        assertSame(highlight, root.findViewById(1).getBackground());
        idle(100);
        assertSame(backgrounds[1], root.findViewById(1).getBackground());
        idle(100);
        assertSame(highlight, root.findViewById(1).getBackground());

        next.performClick();
        // Moving to page 2 puts view 1's own background back, even though page 1 was mid-blink.
        idle(200);
        assertEquals("page 2", text.getText().toString());
        assertSame(backgrounds[1], root.findViewById(1).getBackground());
        t.findViewById(StringIds.backButton).performClick();
        idle(0);
        assertEquals("page 1", text.getText().toString());

        next.performClick();
        next.performClick();
        idle(0);
        assertEquals("page 3", text.getText().toString());
        assertEquals(View.GONE, done.getVisibility());
        // Next on the last page does not move on. It reveals Done and makes Next INVISIBLE, so
        // Next keeps its place in the layout.
        next.performClick();
        assertEquals(View.VISIBLE, done.getVisibility());
        assertEquals(View.INVISIBLE, next.getVisibility());
        done.performClick();
        // After Done and 300 ms, the dialog is gone, the hook has run, and view 3, the last one
        // highlighted, has its own background again.
        idle(300);
        assertFalse(t.isShowing());
        assertTrue(t.finished);
        assertSame(backgrounds[3], root.findViewById(3).getBackground());
    }

    private static void idle(long ms) {
        // idleFor runs every main-thread task due within that many milliseconds; with 0 it runs
        // only what is due now.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }
}
