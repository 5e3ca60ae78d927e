/*
 * Passes the path picked in a PathCallback straight to the activity's reload, so the analysis
 * screen restarts at that mount point.
 */
package cz.almeto.SharedLibrary.UI;

import cz.almeto.SharedLibrary.PathCallback;

/**
 * Reloads the storage analysis screen at the path of the mount picked in the mount list dialog.
 */
final class MenuSelectListener implements PathCallback {
    final PropertiesActivityBase activity;

    MenuSelectListener(PropertiesActivityBase activity) { this.activity = activity; }

    @Override
    public final void onSelected(String path) {
        activity.reload(path);
    }
}
