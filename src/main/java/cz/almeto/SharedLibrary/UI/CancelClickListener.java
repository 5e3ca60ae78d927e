/*
 * Dismisses the dialog it was built with whenever the view it is attached to is clicked, whatever
 * that view is.
 */
package cz.almeto.SharedLibrary.UI;

import android.view.View;

import cz.almeto.SharedLibrary.CustomDialog;

/**
 * Closes the mount info dialog.
 */
final class CancelClickListener implements View.OnClickListener {
    final MountsActivity mounts;
    final CustomDialog dialog;
    CancelClickListener(MountsActivity mounts, CustomDialog dialog) {
        this.mounts = mounts;
        this.dialog = dialog;
    }
    @Override
    public final void onClick(View v) {
        dialog.dismiss();
    }
}
