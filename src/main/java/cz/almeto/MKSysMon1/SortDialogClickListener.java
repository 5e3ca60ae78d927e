package cz.almeto.MKSysMon1;

import android.content.DialogInterface;

/**
 * Listener pro třídění pomocí dialogu
 */
final class SortDialogClickListener implements DialogInterface.OnClickListener {

	/** Activita na které operujeme */
	final ProcActivity activity;

	SortDialogClickListener(ProcActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(DialogInterface dialog, int which) {
		// The dialog item position becomes the sort field, so items must be ordered name, CPU,
		// memory. The order setting is unchanged.
		activity.sortField = (byte) which;
		activity.removeDialog(5000);
	} // onClick
	
} // class
