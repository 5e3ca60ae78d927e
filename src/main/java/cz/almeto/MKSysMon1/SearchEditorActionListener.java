package cz.almeto.MKSysMon1;

import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

/**
 * Listener pro provedení filtrování
 */
final class SearchEditorActionListener implements TextView.OnEditorActionListener {

	/** Activita na které operujeme */
	final ProcActivity activity;

	SearchEditorActionListener(ProcActivity activity) {
		this.activity = activity;
	}

	@Override
	public final boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
		// Enter, Next or Done stores the filter. Returning false leaves the action unconsumed, so
		// the editor still applies its default handling.
		if ( (event != null && event.getKeyCode() == KeyEvent.KEYCODE_ENTER) ||
			actionId == EditorInfo.IME_ACTION_NEXT || actionId == EditorInfo.IME_ACTION_DONE) {
			// Ulozit zadany text jako filtr
			activity.filterText = activity.filterEditText.getText().toString();
		} // if
		
		return false;
	} // onEditorAction
	
} // class
