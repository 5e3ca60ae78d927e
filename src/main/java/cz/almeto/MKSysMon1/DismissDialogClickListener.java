/*
 * A click listener that dismisses the dialog given to its constructor, whichever view it is
 * attached to or receives the tap.
 */
package cz.almeto.MKSysMon1;

import android.view.View;
import android.view.View.OnClickListener;

import cz.almeto.SharedLibrary.CustomDialog;

final class DismissDialogClickListener implements OnClickListener {
	final MKSysMonActivity activity;
	final CustomDialog dialog;

	DismissDialogClickListener(final MKSysMonActivity activity,
			final CustomDialog dialog) {
		this.activity = activity;
		this.dialog = dialog;
	}

	@Override
	public final void onClick(final View v) {
		dialog.dismiss();
	}
}
