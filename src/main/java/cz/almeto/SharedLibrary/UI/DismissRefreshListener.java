package cz.almeto.SharedLibrary.UI;

import android.content.DialogInterface;

final class DismissRefreshListener implements DialogInterface.OnDismissListener {
    final cz.almeto.SharedLibrary.UI.MountsActivity mounts;
    DismissRefreshListener(cz.almeto.SharedLibrary.UI.MountsActivity mounts) { this.mounts = mounts; }
    @Override
	public final void onDismiss(DialogInterface dialog) {
		// flag is cleared before refreshing, so each time flag is set, dismissing triggers at most
		// one refresh.
		if (mounts.flag) {
			mounts.flag = false;
			mounts.readMounts();
		}
	}
}
