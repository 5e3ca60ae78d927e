package cz.almeto.SharedLibrary.UI;

import android.content.DialogInterface;

final class DismissRefreshListener implements DialogInterface.OnDismissListener {
    final cz.almeto.SharedLibrary.UI.MountsActivity mounts;
    DismissRefreshListener(cz.almeto.SharedLibrary.UI.MountsActivity mounts) { this.mounts = mounts; }
    @Override
	public final void onDismiss(DialogInterface dialog) {
		// refreshOnDismiss is cleared before refreshing, so each time it is set, dismissing triggers at most
		// one refresh.
		if (mounts.refreshOnDismiss) {
			mounts.refreshOnDismiss = false;
			mounts.readMounts();
		}
	}
}
