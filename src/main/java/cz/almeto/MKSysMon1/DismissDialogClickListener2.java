package cz.almeto.MKSysMon1;

import android.view.View;

import cz.almeto.SharedLibrary.CustomDialog;

/**
 * OK handler for the help dialog. It stores owner, but only the dialog is used.
 */
final class DismissDialogClickListener2 implements View.OnClickListener
{
	final HelpDialogClickListener owner;
	final CustomDialog dialog;

	DismissDialogClickListener2(HelpDialogClickListener _owner, CustomDialog _dialog)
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
