/*
 * Applies the host activity's theme to a dialog's views each time the dialog is shown. It looks up
 * the dialog_root TableLayout and passes it, with fragment.activity.themeRes, to
 * ShellUtils.applyStyle.
 */
package cz.almeto.SharedLibrary.UI;

import android.content.DialogInterface;
import android.widget.TableLayout;

import cz.almeto.SharedLibrary.CustomDialog;
import cz.almeto.SharedLibrary.ShellUtils;
import cz.almeto.SharedLibrary.StringIds;

final class ApplyStyleOnShowListener implements DialogInterface.OnShowListener
{
    final ChartFragmentBase fragment;
    final CustomDialog dialog;

    ApplyStyleOnShowListener(ChartFragmentBase fragment, CustomDialog dialog)
    {
        this.fragment = fragment;
        this.dialog = dialog;
    }
    @Override
    public final void onShow(DialogInterface dialogInterface)
    {
        try
            {
                // fragment.activity is set in ChartFragmentBase.onCreate, so the fragment must
                // have been created before the dialog is shown.
                TableLayout dialogView = (TableLayout)dialog.findViewById(StringIds.dialog_root);
                ShellUtils.applyStyle(dialogView, fragment.activity.themeRes);
            }
            catch (Exception e)
            {
                // Any failure, such as a root view that is not a TableLayout, is printed and the
                // dialog stays unstyled.
                e.printStackTrace();
            }
    }
}
