/*
 * Click listener that dismisses the CustomDialog given at construction, whichever view was
 * clicked.
 */
package cz.almeto.SharedLibrary;

import android.view.View;

final class DismissClickListener
    implements android.view.View.OnClickListener
{
    final CustomDialog alert;

    DismissClickListener(CustomDialog dialog)
    {
        alert = dialog;
    }

    @Override
    public final void onClick(View view)
    {
        alert.dismiss();
    }
}
