package cz.almeto.MKSysMon1;

import android.view.View;

/**
 * Listener pro smazání vyhledávacího pole
 */
final class ClearSearchClickListener implements View.OnClickListener {

	/** Activita na které operujeme */
	final ProcActivity activity;

	ClearSearchClickListener(ProcActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View v) {
		activity.filterEditText.setText("");
		// The filter is reset to null, not to an empty string.
		activity.filterText = null;
	} // onClick
	
} // class
