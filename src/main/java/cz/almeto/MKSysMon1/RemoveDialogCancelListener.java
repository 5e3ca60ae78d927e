/*
 * On cancel, removes managed dialog 10001 from the activity so that the next showDialog call
 * builds it again instead of reusing the cached one.
 */
package cz.almeto.MKSysMon1;

import android.content.DialogInterface;
import android.content.DialogInterface.OnCancelListener;

final class RemoveDialogCancelListener implements OnCancelListener {
	final MKSysMonActivity activity;

	RemoveDialogCancelListener(final MKSysMonActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onCancel(final DialogInterface dialogInterface) {
		activity.removeDialog(10001);
	}
}
