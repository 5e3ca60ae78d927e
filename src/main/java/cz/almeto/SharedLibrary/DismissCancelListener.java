package cz.almeto.SharedLibrary;

import android.content.DialogInterface;

final class DismissCancelListener
    implements DialogInterface.OnCancelListener
{
    final CustomDialog alert;

    DismissCancelListener(CustomDialog customdialog)
    {
        alert = customdialog;
    }

    @Override
    public final void onCancel(DialogInterface dialoginterface)
    {
        // A cancel, such as the back key, also ends in dismiss.
        alert.dismiss();
    }
}
