package cz.almeto.MKSysMon1;

import android.os.Handler;
import android.os.Message;

final class ProcListUpdateHandler extends Handler {

	/** Activita na které operujeme */
	final ProcActivity activity;

	ProcListUpdateHandler(ProcActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void handleMessage(Message msg) {
		switch (msg.what) {
			case 1000:
				// Prisla nova data o procesech
				int listSize = activity.processes.size();
				// An empty list never replaces the shown one. The static autoRefresh flag is
				// shared by all instances and is false during the swap.
				if (ProcActivity.autoRefresh && listSize > 0) {
					ProcActivity.autoRefresh = false;
					// The adapter takes the same list object, not a copy.
					activity.adapter.items = activity.processes;
					activity.statusText.setText( activity.getString(R.string.Processes) + ": " + activity.adapter.items.size() );
					activity.adapter.notifyDataSetChanged();
					ProcActivity.autoRefresh = true;
				}
				break;
			default:
				break;
		}
	} // handleMessage

} // class
