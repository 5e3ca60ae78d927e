/*
 * Tests the About screen started with the intent the main activity builds. The first test checks
 * the version text, the three help pages loaded into its web view, the two external links opened
 * as view intents, and that the don't-show-again box stores false for the welcome flag. The second
 * test runs a local news server and presses send, then joins the sending thread and idles the
 * looper to show the result dialog. With the server stopped, the same press shows the failure
 * text.
 */
package cz.almeto.SharedLibrary.UI;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import cz.almeto.MKSysMon1.MKSysMonActivity;
import cz.almeto.SharedLibrary.StringIds;
import news.NewsServer;

@RunWith(RobolectricTestRunner.class)
public class AboutTest {

    /** The intent the app starts About with. */
    private static Intent aboutIntent() {
        // Only built, not set up, because it only needs to record the intent started from it.
        Activity starter = Robolectric.buildActivity(Activity.class).get();
        MKSysMonActivity.startAboutActivity(starter);
        return shadowOf(starter).getNextStartedActivity();
    }

    @Test
    public void pagesLinksVersionAndDontShowAgainBox() {
        // With FirstRun set, the first page loaded is new.html.
        About about = Robolectric.buildActivity(About.class, aboutIntent().putExtra("FirstRun", true)).setup().get();
        assertEquals("MK SysMon 1.0", ((TextView) about.findViewById(StringIds.aboutVersion)).getText().toString());
        assertEquals("file:///android_asset/new.html", shadowOf(about.webView).getLastLoadedUrl());
        about.findViewById(StringIds.secondPageButton).performClick();
        assertEquals("file:///android_asset/qguide.html", shadowOf(about.webView).getLastLoadedUrl());
        about.findViewById(StringIds.thirdPageButton).performClick();
        assertEquals("file:///android_asset/help.html", shadowOf(about.webView).getLastLoadedUrl());

        about.findViewById(StringIds.firstLinkButton).performClick();
        Intent link = shadowOf(about).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, link.getAction());
        assertEquals("https://play.google.com/store/apps/details?id=com.example.sysmon", link.getDataString());
        about.findViewById(StringIds.secondLinkButton).performClick();
        assertEquals("https://play.google.com/store/apps/details?id=com.example.sysmon_donation",
                shadowOf(about).getNextStartedActivity().getDataString());

        about.findViewById(StringIds.aboutNoMore).performClick();
        // The default passed is true, so reading false proves the box wrote the flag.
        assertFalse(about.getSharedPreferences("cz.almeto.MKSysMon_preferences", Context.MODE_PRIVATE).getBoolean("showWelcomeKey", true));
    }

    @Test
    public void newsButtonShowsTheMessageOrTheFailure() throws Exception {
        About about = Robolectric.buildActivity(About.class, aboutIntent()).setup().get();
        NewsServer server = new NewsServer(0, "<!--2020-01-01 10:00:00--><b>Hello</b> news");
        try {
            // The served text's leading comment and markup are removed, leaving plain "Hello
            // news".
            assertEquals("Hello news", sendAndShow(about).toString());
        } finally {
            // Stopped in finally so a failing assertion does not leave it running. The next call
            // then finds no server and must show the failure text.
            server.stop();
        }
        assertEquals(about.getString(cz.almeto.SharedLibrary.ViewIds.newsFailed), sendAndShow(about).toString());
    }

    /**
     * Presses send and waits for the sending thread. Idling then runs what that thread left for
     * the main looper, so the result dialog exists before it is read.
     */
    private static CharSequence sendAndShow(About about) throws InterruptedException {
        about.findViewById(StringIds.sendButton).performClick();
        about.sendThread.join();
        shadowOf(Looper.getMainLooper()).idle();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        return ((TextView) dialog.findViewById(StringIds.message)).getText();
    }
}
