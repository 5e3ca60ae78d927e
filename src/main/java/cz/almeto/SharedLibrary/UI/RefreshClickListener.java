package cz.almeto.SharedLibrary.UI;

import android.view.View;

/**
 * Reloads the mounts list on every click of the attached view.
 */
final class RefreshClickListener implements View.OnClickListener {
    final cz.almeto.SharedLibrary.UI.MountsActivity mounts;
    RefreshClickListener(cz.almeto.SharedLibrary.UI.MountsActivity mounts) { this.mounts = mounts; }
    @Override
    public final void onClick(View v) {
		mounts.readMounts();
	}
}
