/*
 * Handles clicks on the About screen's buttons, choosing an action by view id. Three buttons load
 * a page into the About_old screen's shared helpWebView. Three open a web address in whatever app
 * handles ACTION_VIEW. Any exception from that work is logged through the screen's logger and then
 * reported with a long toast, and a failure of the toast itself is only logged.
 */
package cz.almeto.MKSysMon1;

import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.view.View;
import android.widget.Button;
import android.widget.Toast;

/**
 * Displays new information.
 */
final class AboutClickListener implements View.OnClickListener {

    /**
     * Screen whose helpWebView, logger, appContext and activity methods every branch uses; the
     * listener keeps no state of its own.
     */
    private final About_old about;

    AboutClickListener(final About_old about) {
        this.about = about;
    }

    @Override
    public final void onClick(final View v) {

        // Every view this listener is registered on must be a Button, and this cast sits outside
        // the try block below.
        Button b = (Button) v;

        try {
            if (b.getId() == R.id.btnNewAbout) {
                // Pages from the app's assets folder are loaded by file URL, and the transparent
                // background lets the screen behind the web view show through.
                about.helpWebView.loadUrl("file:///android_asset/" + "new.html");
                about.helpWebView.setBackgroundColor(Color.TRANSPARENT);
            } else if (b.getId() == R.id.btnHintsAbout) {
                about.helpWebView.loadUrl("file:///android_asset/" + "help.html");
                about.helpWebView.setBackgroundColor(Color.TRANSPARENT);
            } else if (b.getId() == R.id.btnQguide) {
                // Unlike the two asset pages, the quick guide's address is read from a string
                // resource rather than a fixed asset path.
                about.helpWebView.loadUrl(about.getString(R.string.quick_guide));
                about.helpWebView.setBackgroundColor(Color.TRANSPARENT);
            } else if (b.getId() == R.id.about_donateM) {
                // The two donate buttons and the rate button each start an ACTION_VIEW intent; if
                // startActivity throws, the catch below logs it and shows the toast.
                Intent browserIntent2 = new Intent(Intent.ACTION_VIEW, Uri.parse(
                    "https://play.google.com/store/apps/details?id=cz.almeto.MKSysMon_donation"));
                about.startActivity(browserIntent2);

            } else if (b.getId() == R.id.about_donateP) {
                Intent browserIntent2 = new Intent(Intent.ACTION_VIEW, Uri.parse(
                    "https://www.paypal.com/cgi-bin/webscr?cmd=_donations&business=PAYPAL_BUSINESS_ID&lc=US&currency_code=USD&bn=PP%2dDonationsBF%3abtn_donateCC_LG%2egif%3aNonHosted"));
                about.startActivity(browserIntent2);

            } else if (b.getId() == R.id.about_rate) {
                Intent browserIntent2 = new Intent(Intent.ACTION_VIEW, Uri.parse(
                    "https://play.google.com/store/apps/details?id=cz.almeto.MKSysMon1"));
                about.startActivity(browserIntent2);
            }

        } catch (Exception e) {
            about.logger.fatal("MKSyysMon", "Error: " + e.getMessage());
            // The toast is shown in its own try, so a failure there is logged rather than thrown
            // out of onClick.
            try {
                Toast.makeText(
                        about.appContext,
                        R.string.Error_when_trying_to_show_help_about_probably_out_of_memory,
                        Toast.LENGTH_LONG).show();
            } catch (Exception e2) {
                about.logger.fatal("MKSyysMon", "Error: " + e2.getMessage());
            }
        }

    }
}
