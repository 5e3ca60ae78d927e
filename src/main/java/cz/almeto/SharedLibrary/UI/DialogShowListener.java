/*
 * Applies the mounts screen's theme to a CustomDialog once it is on screen, styling the view group
 * found under dialog_root; any exception from the lookup, the cast or the styling is swallowed, so
 * the dialog still opens with its default look.
 */
package cz.almeto.SharedLibrary.UI;

import android.content.DialogInterface;
import android.view.ViewGroup;

import cz.almeto.SharedLibrary.CustomDialog;
import cz.almeto.SharedLibrary.ShellUtils;
import cz.almeto.SharedLibrary.StringIds;

/**
 * Styles the mount info dialog with the screen's theme once it is shown; a failure leaves the
 * default look.
 */
final class DialogShowListener implements DialogInterface.OnShowListener {
    final MountsActivity mounts;
    final CustomDialog dialog;
    DialogShowListener(MountsActivity mounts, CustomDialog dialog) {
        this.mounts = mounts;
        this.dialog = dialog;
    }
    @Override
    public final void onShow(DialogInterface dialogInterface) {
        try {
            // mounts.theme is read at show time, not when the listener is built, so the theme
            // current at that moment is used.
            ShellUtils.applyStyle((ViewGroup) dialog.findViewById(StringIds.dialog_root), mounts.theme);
        } catch (Exception e) {
        }
    }
}
