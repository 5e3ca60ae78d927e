/*
 * Ends the analysis activity through finish(); any result has to be set by the activity before
 * this click.
 */
package cz.almeto.SharedLibrary.UI;

import android.view.View;

/**
 * Closes the storage analysis screen.
 */
final class NeutralClickListener implements View.OnClickListener {
    final PropertiesActivityBase activity;

    NeutralClickListener(PropertiesActivityBase activity) { this.activity = activity; }

    @Override
    public final void onClick(View v) {
        activity.finish();
    }
}
