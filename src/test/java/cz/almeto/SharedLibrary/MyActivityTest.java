/*
 * Tests the shared activity base frame through a small subclass. The subclass sets a tag and
 * theme, content, title, header icon, a refresh header button, a spacer and a footer button. The
 * first test checks the bars, texts, icon, the two header children, the spacer's state and width,
 * and that clicks reach their listeners in order. The second test renders in native graphics mode.
 * It checks that the header title's horizontal text scale stays at 1 for a short title and drops
 * well below for a long one.
 */
package cz.almeto.SharedLibrary;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;

@RunWith(RobolectricTestRunner.class)
public class MyActivityTest {

    /** A screen built as MountsActivity builds its frame. */
    public static class Screen extends MyActivity {
        /**
         * Records clicks so the test can check both which listeners ran and in what order.
         */
        final List<String> clicked = new ArrayList<>();
        ImageButton refresh, spacer;

        @Override
        protected void onCreate(Bundle state) {
            onCreateWithTag(state, ResourceIds.defaultTheme, "tag");
            setContentView(LayoutIds2.mountsActivity);
            setTitle("Mounts");
            setHeaderIcon(DrawableIds.mountsIcon);
            refresh = addHeaderButton(Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888), v -> clicked.add("refresh"));
            // A null icon and listener give the spacer, which the first test expects to be
            // disabled and of fixed width.
            spacer = addHeaderButton(null, null);
            setPositiveButton("Close", v -> clicked.add("close"));
        }
    }

    @Test
    public void frameShowsTitleIconHeaderButtonSpacerAndFooterButton() {
        Screen s = Robolectric.buildActivity(Screen.class).setup().get();
        assertEquals(View.VISIBLE, s.findViewById(StringIds.titleBar).getVisibility());
        assertEquals(View.VISIBLE, s.findViewById(StringIds.footerBar).getVisibility());
        assertEquals(View.VISIBLE, s.findViewById(StringIds.headerScroll).getVisibility());
        assertEquals("Mounts", ((TextView) s.findViewById(StringIds.headerTitle)).getText().toString());
        assertTrue(((ImageView) s.findViewById(StringIds.headerIcon)).getDrawable() != null);
        LinearLayout buttons = (LinearLayout) s.findViewById(StringIds.headerButtons);
        assertEquals(2, buttons.getChildCount());
        assertFalse(s.spacer.isEnabled());
        // The spacer's width must equal the dimension resource in pixels.
        assertEquals(s.getResources().getDimensionPixelSize(DimenIds.dimenId27), s.spacer.getLayoutParams().width);
        TextView close = (TextView) s.findViewById(StringIds.positiveButton);
        assertEquals("Close", close.getText().toString());
        s.refresh.performClick();
        close.performClick();
        assertEquals(List.of("refresh", "close"), s.clicked);
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void titleShrinksOnlyWhenItDoesNotFitBesideTheIconAndHeaderButtons() {
        TextView title = (TextView) Robolectric.buildActivity(Screen.class).setup().get().findViewById(StringIds.headerTitle);
        // A short title fits, so its scale is exactly 1.
        assertEquals(1f, title.getTextScaleX(), 0f);
        // Only create() runs here, so the long title is set before the layout pass that measures
        // it.
        ActivityController<Screen> c = Robolectric.buildActivity(Screen.class).create();
        c.get().setTitle("Mounts of every storage and system file system");
        title = (TextView) c.start().resume().visible().get().findViewById(StringIds.headerTitle);
        // The long title must be squeezed by more than a third to fit beside the icon and header
        // buttons.
        assertTrue("" + title.getTextScaleX(), title.getTextScaleX() < 0.65f);
    }
}
