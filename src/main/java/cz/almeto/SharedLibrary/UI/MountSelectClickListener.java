/*
 * Picks a mount from its info dialog and returns it to the caller. The dialog is dismissed, the
 * position, the mount's ownPath and action code 5005 are added as extras to the activity's intent,
 * and the activity finishes with RESULT_OK.
 */
package cz.almeto.SharedLibrary.UI;

import android.app.Activity;
import android.view.View;

import cz.almeto.SharedLibrary.CustomDialog;
import cz.almeto.SharedLibrary.MountInfo;

final class MountSelectClickListener implements View.OnClickListener {
    final cz.almeto.SharedLibrary.UI.MountsActivity mounts;
    final int position;
    final MountInfo mount;
    final CustomDialog dialog;
    MountSelectClickListener(cz.almeto.SharedLibrary.UI.MountsActivity mounts, CustomDialog dialog, int position, MountInfo mount) {
        this.mounts = mounts;
        this.dialog = dialog;
        this.position = position;
        this.mount = mount;
    }
    @Override
    public final void onClick(View v) {
		dialog.dismiss();
		mounts.intent.putExtra("pos", position);
		mounts.intent.putExtra("mount", mount.ownPath);
		mounts.intent.putExtra("INTENT_ACTION_ON_CLOSE", 5005);
		// setResult runs before finish so the caller receives these extras.
		mounts.setResult(Activity.RESULT_OK, mounts.intent);
		mounts.finish();
	}
}
