/*
 * Robolectric test that builds the About_old activity. It checks the app name text, the page its
 * web view shows, each help button's page and the two store buttons.
 */
package cz.almeto.MKSysMon1;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class About_oldTest {

    @Test
    public void opensWithVersionAndNewPageAndItsButtonsWork() {
        About_old about = Robolectric.buildActivity(About_old.class).setup().get();
        assertEquals("MK SysMon 1.0", ((TextView) about.findViewById(R.id.ad_name)).getText().toString());
        // new.html is the page loaded on open; the two buttons below replace it with help.html and
        // qguide.html.
        assertEquals("file:///android_asset/new.html", shadowOf(about.helpWebView).getLastLoadedUrl());
        assertEquals(View.GONE, about.findViewById(R.id.ad_ll).getVisibility());

        about.findViewById(R.id.btnHintsAbout).performClick();
        assertEquals("file:///android_asset/help.html", shadowOf(about.helpWebView).getLastLoadedUrl());
        about.findViewById(R.id.btnQguide).performClick();
        assertEquals("file:///android_asset/qguide.html", shadowOf(about.helpWebView).getLastLoadedUrl());

        String store = "https://play.google.com/store/apps/details?id=cz.almeto.MKSysMon1";
        about.findViewById(R.id.about_rate).performClick();
        // getNextStartedActivity removes the intent it returns, so the intent read after the
        // second click belongs to that click.
        Intent link = shadowOf(about).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, link.getAction());
        assertEquals(store, link.getDataString());
        about.findViewById(R.id.imageViewF).performClick();
        assertEquals(store, shadowOf(about).getNextStartedActivity().getDataString());
    }
}
