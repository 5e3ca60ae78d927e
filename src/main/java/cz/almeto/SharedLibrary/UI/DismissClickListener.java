/*
 * Dismisses the CustomDialog it was built with whenever the attached view is clicked; the stored
 * fragment plays no part in onClick.
 */
package cz.almeto.SharedLibrary.UI;

import android.view.View;

import cz.almeto.SharedLibrary.CustomDialog;

final class DismissClickListener implements View.OnClickListener {
    final ChartFragmentBase fragment;
    final CustomDialog dialog;
    DismissClickListener(ChartFragmentBase fragment, CustomDialog dialog) {
        this.fragment = fragment;
        this.dialog = dialog;
    }
    @Override
    public final void onClick(View v) {
		dialog.dismiss();
	}
}
