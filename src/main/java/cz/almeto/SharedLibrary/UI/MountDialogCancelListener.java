/*
 * Turns a cancel of the mount dialog into a dismiss() call, so handling tied to dismiss, such as
 * the refresh after a remount, also runs when the dialog is cancelled.
 */
package cz.almeto.SharedLibrary.UI;

import android.content.DialogInterface;

import cz.almeto.SharedLibrary.CustomDialog;

/**
 * Sends a cancel of the mount info dialog through dismiss.
 */
final class MountDialogCancelListener implements DialogInterface.OnCancelListener {
    final MountsActivity mounts;
    final CustomDialog dialog;
    MountDialogCancelListener(MountsActivity mounts, CustomDialog dialog) {
        this.mounts = mounts;
        this.dialog = dialog;
    }
    @Override
    public final void onCancel(DialogInterface dialogInterface) {
        dialog.dismiss();
    }
}
