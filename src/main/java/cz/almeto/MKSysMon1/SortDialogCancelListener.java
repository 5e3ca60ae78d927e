package cz.almeto.MKSysMon1;

import android.content.DialogInterface;

/**
 * Při zrušení dialogu pro třídění jej odstraní.
 */
final class SortDialogCancelListener implements DialogInterface.OnCancelListener {

	/** Activita na které operujeme */
	final ProcActivity activity;

	SortDialogCancelListener(ProcActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onCancel(DialogInterface dialog) {
		// removeDialog discards dialog 5000, so the next showDialog builds it again.
		activity.removeDialog(5000);
	}
	
} // class
