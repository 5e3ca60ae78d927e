package cz.almeto.MKSysMon1;

import android.widget.CompoundButton;

final class ProcListCheckListener implements CompoundButton.OnCheckedChangeListener {

	final ProcActivity activity;

	ProcListCheckListener(ProcActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onCheckedChanged(CompoundButton anchor, boolean checked) {
		synchronized (activity.lock) {
			// Pausing also drops queued 1000 update messages, so the list stops changing at once.
			// Both changes happen under lock, the lock the sort click also uses.
			if (checked) {
				activity.listPaused = true;
				activity.updateHandler.removeMessages(1000);
			} else {
				activity.listPaused = false;
			} // if-else
		} // synchro
	} // onCheckedChanged
	
} // class
