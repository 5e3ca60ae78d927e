package cz.almeto.MKSysMon1;

import android.widget.RadioGroup;

/**
 * Reakce na vybranou volbu v sort control dialogu
 */
final class SortOrderCheckListener implements RadioGroup.OnCheckedChangeListener {

	/** Activita na které operujeme */
	final ProcActivity activity;

	SortOrderCheckListener(ProcActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onCheckedChanged(RadioGroup group, int checkedId) {
		// Any other id, including -1 when the group is cleared, selects descending order.
		if (checkedId == R.id.sd_radiog_asc) {
			activity.sortOrder = 1;
		} else {
			activity.sortOrder = -1;
		}
	} // onCheckedChanged
	
} // class
