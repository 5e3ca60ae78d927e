/*
 * Click handler that builds and shows a cancelable help dialog from the dialog_alert layout, with
 * the help title, a fixed message and an OK button. The OK listener and the cancel listener are
 * each given both this handler and the dialog.
 */
package cz.almeto.MKSysMon1;

import android.view.View;

import cz.almeto.SharedLibrary.CustomDialog;

final class HelpDialogClickListener implements View.OnClickListener
{
	final MKSysMonActivity activity;

	HelpDialogClickListener(MKSysMonActivity _activity)
	{
		activity = _activity;
	}

	@Override
	public final void onClick(View btn)
	{
		CustomDialog dlg =
				new CustomDialog(activity.context, MKSysMonApplication.themeDialogStyle, "MKSyysMon");
		dlg.setContentView(R.layout.dialog_alert);
		dlg.setCancelable(true);
		dlg.setTitle(R.string.btnHelp_);
		String message = "You can open news anytime also from About dialog";
		dlg.setMessage(message);
		dlg.setPositiveButton(activity.getString(R.string.OK), new HelpDialogOkClickListener(this,dlg));
		// Since setCancelable(true) lets the dialog close without the OK button, cancellation gets
		// its own listener.
		dlg.setOnCancelListener(new DialogDismissCancelListener(this,dlg));
		dlg.show();

	}

}
