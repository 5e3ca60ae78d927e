/*
 * Calls reload with a null path, which the activity takes as the path already shown, so the same
 * folder is read again.
 */
package cz.almeto.SharedLibrary.UI;

import android.view.View;

/**
 * Reloads the shown path.
 */
final class ReloadClickListener implements View.OnClickListener {
    final PropertiesActivityBase activity;

    ReloadClickListener(PropertiesActivityBase activity) { this.activity = activity; }

    @Override
    public final void onClick(View v) {
        activity.reload(null);
    }
}
