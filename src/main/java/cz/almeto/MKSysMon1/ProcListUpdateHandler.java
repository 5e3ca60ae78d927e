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
				int listSize = activity.processList.size();
				// An empty list never replaces the shown one. The static updateAllowed flag is
				// shared by all instances and is false during the swap.
				if (ProcActivity.updateAllowed && listSize > 0) {
					ProcActivity.updateAllowed = false;
					// The adapter takes the same list object, not a copy.
					activity.adapter.items = activity.processList;
					activity.countLabel.setText( activity.getString(R.string.Processes) + ": " + activity.adapter.items.size() );
					activity.adapter.notifyDataSetChanged();
					ProcActivity.updateAllowed = true;
				}
				break;
			default:
				break;
		}
	} // handleMessage

} // class
