/*
 * Dismisses the CustomDialog given at construction whenever a cancel arrives, whatever
 * DialogInterface the event names.
 */
package cz.almeto.SharedLibrary;

import android.content.DialogInterface;

final class DismissCancelListener
    implements DialogInterface.OnCancelListener
{
    final CustomDialog alert;

    DismissCancelListener(CustomDialog dialog)
    {
        alert = dialog;
    }

    @Override
    public final void onCancel(DialogInterface dialogInterface)
    {
        alert.dismiss();
    }
}
