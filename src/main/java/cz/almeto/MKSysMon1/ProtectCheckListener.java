/*
 * Copies a protect check box's new state into the selected flag of the ProcessInfo at a fixed
 * adapter position; ProcessListAdapter creates one per bound row.
 */
package cz.almeto.MKSysMon1;

import android.view.View;
import android.widget.CheckBox;

import cz.almeto.SharedLibrary.ProcessInfo;

/**
 * Process row protect process.
 */
final class ProtectCheckListener implements View.OnClickListener {

    private final ProcessListAdapter adapter;

    private final int position;

    ProtectCheckListener(final ProcessListAdapter pAdapter, final int pPosition) {
        adapter = pAdapter;
        position = pPosition;
    }

    @Override
    public final void onClick(final View view) {
        CheckBox cb = (CheckBox) view;
        // The item is looked up at click time, so it is whatever now sits at that index in
        // adapter.items, and the index must still be in range.
        ProcessInfo item = (ProcessInfo) adapter.items.get(position);

        if (cb.isChecked()) {
            item.selected = true;
        } else {
            item.selected = false;
        }
    }
}
