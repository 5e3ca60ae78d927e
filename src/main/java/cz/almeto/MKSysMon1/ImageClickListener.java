/*
 * Opens the app's store page when the logo on the old About screen is tapped. A failure is logged
 * and then reported in a long toast.
 */
package cz.almeto.MKSysMon1;

import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.Toast;

/**
 * The logo opens the app's store page, as the rate button does.
 */
final class ImageClickListener implements View.OnClickListener {

    private final About_old about;

    ImageClickListener(final About_old about) {
        this.about = about;
    }

    @Override
    public final void onClick(final View v) {
        try {
            about.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(
                    "https://play.google.com/store/apps/details?id=cz.almeto.MKSysMon1")));
        } catch (Exception e) {
            about.logger.fatal("MKSyysMon", "Error: " + e.getMessage());
            // The toast has its own try, so a second failure is only logged and never escapes the
            // click handler.
            try {
                Toast.makeText(about.appContext,
                        R.string.Error_when_trying_to_show_help_about_probably_out_of_memory,
                        Toast.LENGTH_LONG).show();
            } catch (Exception e2) {
                about.logger.fatal("MKSyysMon", "Error: " + e2.getMessage());
            }
        }
    }
}
