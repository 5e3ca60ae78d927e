/*
 * Dismisses the help dialog it was built with when OK is pressed; the clicked view itself is
 * ignored.
 */
package cz.almeto.MKSysMon1;

import android.view.View;

import cz.almeto.SharedLibrary.CustomDialog;

/**
 * OK handler for the help dialog. It stores owner, but only the dialog is used.
 */
final class HelpDialogOkClickListener implements View.OnClickListener
{
	final HelpDialogClickListener owner;
	final CustomDialog dialog;

	HelpDialogOkClickListener(HelpDialogClickListener _owner, CustomDialog _dialog)
	{
		owner = _owner;
		dialog = _dialog;
	}

	@Override
	public final void onClick(View v)
	{
		dialog.dismiss();
	}
      
}
