package cz.almeto.MKSysMon1;

import android.view.View;

import java.util.Collections;

/**
 * Listener pro třídění podle vybraného sloupce
 */
final class ProcSortClickListener implements View.OnClickListener {

	/** Activita na které operujeme */
	final ProcActivity activity;

	ProcSortClickListener(ProcActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View view) {
		
		// Smer trideni: 1 = vzestupne, -1 = sestupne
		// Sloupec: 0 = nazev, 1 = CPU, 2 = pamet
		switch (view.getId()) {
			// Name sorts ascending, CPU and memory sort descending. Other view ids keep the
			// current settings.
			case R.id.proc_sortName:
				activity.sortOrder = 1;
				activity.sortField = 0;
				break;
			case R.id.proc_sortCPU:
				activity.sortOrder = -1;
				activity.sortField = 1;
				break;
			case R.id.proc_sortMem:
				activity.sortOrder = -1;
				activity.sortField = 2;
				break;
			default:
				break;
		}
		
		synchronized (activity.lock) {
			// The list is re-sorted at once only while it is paused. Otherwise only the sort
			// settings change.
			if (activity.listPaused) {
				Collections.sort(activity.adapter.items, new ProcessComparator(activity));
				activity.adapter.notifyDataSetChanged();
			} // if
		} // synchro
	} // onClick
	
} // class
