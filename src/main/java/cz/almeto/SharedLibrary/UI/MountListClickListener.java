/*
 * Calls onPrepareOptionsMenu with a null menu, so the activity's menu-key handling opens the mount
 * list instead of filling a menu.
 */
package cz.almeto.SharedLibrary.UI;

import android.view.View;

/**
 * Opens the mount list dialog (once the mounts are loaded), as the menu key does.
 */
final class MountListClickListener implements View.OnClickListener {
    final PropertiesActivityBase activity;

    MountListClickListener(PropertiesActivityBase activity) { this.activity = activity; }

    @Override
    public final void onClick(View v) {
        activity.onPrepareOptionsMenu(null);
    }
}
