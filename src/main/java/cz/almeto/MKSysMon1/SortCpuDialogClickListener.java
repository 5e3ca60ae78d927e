/*
 * Picks a descending sort by CPU load (field 1) and removes sort dialog 5000, the same dialog
 * SortDialogCancelListener removes.
 */
package cz.almeto.MKSysMon1;

import android.view.View;

final class SortCpuDialogClickListener implements View.OnClickListener {

	/** Activita na které operujeme */
	final ProcActivity activity;

	SortCpuDialogClickListener(ProcActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View view) {
		activity.sortOrder = -1;
		activity.sortField = 1;
		activity.removeDialog(5000);
	}
	
}
