/*
 * Removes failure dialog 1001 from the About screen when it is cancelled rather than closed with
 * its button.
 */
package cz.almeto.SharedLibrary.UI;

import android.content.DialogInterface;

final class ErrorDialogCancelListener implements DialogInterface.OnCancelListener {
    final About about;
    ErrorDialogCancelListener(About about) { this.about = about; }
    @Override
    public final void onCancel(DialogInterface dialog) {
		about.removeDialog(1001);
	}
}
