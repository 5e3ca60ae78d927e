/*
 * Click listener that dismisses its CustomDialog and then reports choice 1; the callback is called
 * without a null check, so it must be non-null.
 */
package cz.almeto.SharedLibrary;

import android.view.View;

final class SecondChoiceClickListener
    implements android.view.View.OnClickListener
{
    final CustomDialog alert;
    final ChoiceCallback choiceCallback;

    SecondChoiceClickListener(CustomDialog dialog, ChoiceCallback callback)
    {
        alert = dialog;
        choiceCallback = callback;
    }

    @Override
    public final void onClick(View view)
    {
        alert.dismiss();
        choiceCallback.onChoice((byte)1);
    }
}
