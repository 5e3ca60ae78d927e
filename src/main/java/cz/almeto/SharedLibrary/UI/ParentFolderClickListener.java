/*
 * Reads parentPath when the click happens, so it follows whatever path was loaded last. Example:
 * "/mnt/sdcard/" reloads "/mnt/sdcard", and a parentPath with no trailing slash passes through
 * unchanged.
 */
package cz.almeto.SharedLibrary.UI;

import android.view.View;

/**
 * Opens the parent folder of the shown path.
 */
final class ParentFolderClickListener implements View.OnClickListener {
    final PropertiesActivityBase activity;

    ParentFolderClickListener(PropertiesActivityBase activity) { this.activity = activity; }

    @Override
    public final void onClick(View v) {
        // parentPath ends with "/"; the parent is reloaded without it (the root stays "/"), so its name is not empty
        String parent = activity.parentPath;
        activity.reload(parent.length() > 1 && parent.endsWith("/") ? parent.substring(0, parent.length() - 1) : parent);
    }
}
