/*
 * Cancel listener for the file dialog that calls dismiss, which runs the
 * InterruptOnDismissListener installed by showFileDialog.
 */
package cz.almeto.SharedLibrary.UI;

import android.content.DialogInterface;

import cz.almeto.SharedLibrary.CustomDialog;

final class DismissOnCancelListener implements DialogInterface.OnCancelListener
{
    final ChartFragmentBase fragment;
    final CustomDialog dialog;

    DismissOnCancelListener(ChartFragmentBase fragment, CustomDialog dialog)
    {
        this.fragment = fragment;
        this.dialog = dialog;
    }
    @Override
    public final void onCancel(DialogInterface dialogInterface)
    {
        dialog.dismiss();
    }
}
