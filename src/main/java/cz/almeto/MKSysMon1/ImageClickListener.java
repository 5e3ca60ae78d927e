package cz.almeto.MKSysMon1;

import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.Toast;

/**
 * The logo opens the app's store page, as the rate button does.
 */
final class ImageClickListener implements View.OnClickListener {

    private final About_old o;

    ImageClickListener(final About_old pO) {
        o = pO;
    }

    @Override
    public final void onClick(final View v) {
        try {
            o.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(
                    "https://play.google.com/store/apps/details?id=cz.almeto.MKSysMon1")));
        } catch (Exception e) {
            o.logger.fatal("MKSyysMon", "Error: " + e.getMessage());
            try {
                Toast.makeText(o.appContext,
                        R.string.Error_when_trying_to_show_help_about_probably_out_of_memory,
                        Toast.LENGTH_LONG).show();
            } catch (Exception e2) {
                o.logger.fatal("MKSyysMon", "Error: " + e2.getMessage());
            }
        }
    }
}
