package cz.almeto.SharedLibrary.UI;

import android.content.DialogInterface;

import cz.almeto.SharedLibrary.CustomDialog;

/**
 * Sends a cancel of the mount info dialog through dismiss.
 */
final class DialogCancelListener2 implements DialogInterface.OnCancelListener {
    final MountsActivity mounts;
    final CustomDialog dialog;
    DialogCancelListener2(MountsActivity mounts, CustomDialog dialog) {
        this.mounts = mounts;
        this.dialog = dialog;
    }
    @Override
    public final void onCancel(DialogInterface dialogInterface) {
        dialog.dismiss();
    }
}
