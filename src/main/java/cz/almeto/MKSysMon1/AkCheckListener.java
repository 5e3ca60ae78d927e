/*
 * Copies an auto-kill check box's new state into the checked flag of the ProcessInfo at a fixed
 * adapter position; ProcessListAdapter creates one per bound row.
 */
package cz.almeto.MKSysMon1;

import android.view.View;
import android.widget.CheckBox;

import cz.almeto.SharedLibrary.ProcessInfo;

/**
 * Process row autokil process.
 */
final class AkCheckListener implements View.OnClickListener {

    private final ProcessListAdapter adapter;

    /**
     * Position captured when the row was bound; it indexes adapter.items at click time, so it must
     * still be in range then.
     */
    private final int position;

    AkCheckListener(final ProcessListAdapter pAdapter, final int pPosition) {
        adapter = pAdapter;
        position = pPosition;
    }

    @Override
    public final void onClick(final View view) {
        CheckBox cb = (CheckBox) view;
        ProcessInfo item = (ProcessInfo) adapter.items.get(position);
        if (cb.isChecked()) {
            item.checked = true;
        } else {
            item.checked = false;
        }
    }
}
