/*
 * When dialog 1000 is cancelled, for example with the back key, it is also removed from the About
 * screen.
 */
package cz.almeto.SharedLibrary.UI;

import android.content.DialogInterface;

final class DialogCancelListener implements DialogInterface.OnCancelListener {
    final About about;
    DialogCancelListener(About about) { this.about = about; }
    @Override
    public final void onCancel(DialogInterface dialog) {
		about.removeDialog(1000);
	}
}
