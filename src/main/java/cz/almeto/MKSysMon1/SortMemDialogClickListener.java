/*
 * Picks a descending sort by memory (field 2) and removes sort dialog 5000, as the CPU choice
 * does.
 */
package cz.almeto.MKSysMon1;

import android.view.View;

final class SortMemDialogClickListener implements View.OnClickListener {

	/** Activita na které operujeme */
	final ProcActivity activity;

	SortMemDialogClickListener(ProcActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View view) {
		activity.sortOrder = -1;
		activity.sortField = 2;
		activity.removeDialog(5000);
	}
	
}
