/*
 * Finishes the mounts activity on click; unlike MountSelectClickListener, it sets no result
 * itself.
 */
package cz.almeto.SharedLibrary.UI;

import android.view.View;

final class FinishClickListener implements View.OnClickListener {
    final cz.almeto.SharedLibrary.UI.MountsActivity mounts;
    FinishClickListener(cz.almeto.SharedLibrary.UI.MountsActivity mounts) { this.mounts = mounts; }
    @Override
    public final void onClick(View v) {
		mounts.finish();
	}
}
