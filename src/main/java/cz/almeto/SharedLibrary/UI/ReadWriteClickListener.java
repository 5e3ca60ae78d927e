/*
 * Handles the read-write button of one mount's dialog: it remounts with mode 1, flags the list for
 * refresh and closes the dialog.
 */
package cz.almeto.SharedLibrary.UI;

import android.view.View;

import cz.almeto.SharedLibrary.CustomDialog;
import cz.almeto.SharedLibrary.MountInfo;
import cz.almeto.SharedLibrary.ShellUtils;

/**
 * Remounts the dialog's mount read-write as root, then closes the dialog; refreshOnDismiss makes
 * DismissRefreshListener reload the list.
 */
final class ReadWriteClickListener implements View.OnClickListener {
    final MountsActivity mounts;
    final CustomDialog dialog;
    final MountInfo mount;
    ReadWriteClickListener(MountsActivity mounts, CustomDialog dialog, MountInfo mount) {
        this.mounts = mounts;
        this.dialog = dialog;
        this.mount = mount;
    }
    @Override
    public final void onClick(View v) {
        // The return of remount is not checked. refreshOnDismiss is set before dismiss() so the
        // dismiss handling already sees it, and the list reloads whatever mode the mount ended up
        // in.
        ShellUtils.remount(mounts.tag, mounts.context, mount, 1);
        mounts.refreshOnDismiss = true;
        dialog.dismiss();
    }
}
