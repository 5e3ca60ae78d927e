/*
 * Builds and shows the help dialog for the process screen on each click, with its text rendered
 * from HTML.
 */
package cz.almeto.MKSysMon1;

import android.text.Html;
import android.view.View;

import cz.almeto.SharedLibrary.CustomDialog;

final class HelpClickListener implements View.OnClickListener {

	/** Activita na které operujeme */
	final ProcActivity activity;

	HelpClickListener(ProcActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View v) {
		final CustomDialog dialog = new CustomDialog(activity.context, MKSysMonApplication.themeDialogStyle, "MKSyysMon");
		dialog.setContentView(R.layout.dialog_alert);
		dialog.setCancelable(true);
		dialog.setTitle(R.string.btnHelp_);
		dialog.setMessage(Html.fromHtml(activity.context.getString(R.string.ProcActivity_AK_help_text)));
		// The OK button and a cancel both just dismiss this same dialog, and each click creates a
		// new dialog with new listeners.
		dialog.setPositiveButton(activity.context.getString(R.string.OK), new HelpOkClickListener(this, dialog));
		dialog.setOnCancelListener(new HelpCancelListener(this, dialog));
		dialog.show();
	} // onClick

} // class
