/*
 * Closes the help dialog when its OK button is pressed; the dialog is the one HelpClickListener
 * created and passed in.
 */
package cz.almeto.MKSysMon1;

import android.view.View;

import cz.almeto.SharedLibrary.CustomDialog;

final class HelpOkClickListener implements View.OnClickListener {

	final HelpClickListener parent;
	final CustomDialog dialog;

	HelpOkClickListener(HelpClickListener parent, CustomDialog dialog) {
		this.parent = parent;
		this.dialog = dialog;
	}

	@Override
	public final void onClick(View v) {
		dialog.dismiss();
	}

} // class
