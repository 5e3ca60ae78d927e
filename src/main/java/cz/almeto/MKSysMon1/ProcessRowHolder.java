/*
 * Caches a proc_row's views so that getView looks them up only once per inflated row;
 * ProcessListAdapter keeps it on the row's tag.
 */
package cz.almeto.MKSysMon1;

import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

/**
 * Contains GUI elements for List row.
 */
final class ProcessRowHolder {

    TextView nameView;
    TextView cpuView;
    TextView memView;
    ImageView iconView;
    CheckBox akBox;
    CheckBox protectBox;

    /**
     * Last position bound to this row, updated by every getView call.
     */
    int position;

    private final ProcActivity activity;

    ProcessRowHolder(final ProcActivity pActivity) {
        activity = pActivity;
    }
}
