/*
 * On cancel, dismisses the dialog passed to the constructor rather than the DialogInterface it
 * receives, so it always closes that one specific dialog.
 */
package cz.almeto.MKSysMon1;

import android.content.DialogInterface;
import android.content.DialogInterface.OnCancelListener;

import cz.almeto.SharedLibrary.CustomDialog;

final class DialogDismissCancelListener implements OnCancelListener {
	final HelpDialogClickListener owner;
	final CustomDialog dialog;

	DialogDismissCancelListener(final HelpDialogClickListener owner,
			final CustomDialog dialog) {
		this.owner = owner;
		this.dialog = dialog;
	}

	@Override
	public final void onCancel(final DialogInterface dialogInterface) {
		dialog.dismiss();
	}
}
