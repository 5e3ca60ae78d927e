/*
 * Dismisses the help dialog when the user cancels it, for example with the back button, because
 * HelpClickListener makes that dialog cancelable.
 */
package cz.almeto.MKSysMon1;

import android.content.DialogInterface;

import cz.almeto.SharedLibrary.CustomDialog;

final class HelpCancelListener implements DialogInterface.OnCancelListener {

	final HelpClickListener parent;
	final CustomDialog dialog;

	HelpCancelListener(HelpClickListener parent, CustomDialog dialog) {
		this.parent = parent;
		this.dialog = dialog;
	}

	@Override
	public final void onCancel(DialogInterface dialog) {
		this.dialog.dismiss();
	}

} // class
