/*
 * Removes the About screen's result dialog 1000 on click, so the next showDialog builds it afresh.
 */
package cz.almeto.SharedLibrary.UI;

import android.view.View;

final class CloseDialogClickListener implements View.OnClickListener {
    final About about;
    CloseDialogClickListener(About about) { this.about = about; }
    @Override
    public final void onClick(View v) {
		about.removeDialog(1000);
	}
}
