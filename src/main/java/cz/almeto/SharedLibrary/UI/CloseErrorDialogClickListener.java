/*
 * Removes the About screen's failure dialog 1001 on click, so the next showDialog builds it
 * afresh.
 */
package cz.almeto.SharedLibrary.UI;

import android.view.View;

final class CloseErrorDialogClickListener implements View.OnClickListener {
    final About about;
    CloseErrorDialogClickListener(About about) { this.about = about; }
    @Override
    public final void onClick(View v) {
		about.removeDialog(1001);
	}
}
