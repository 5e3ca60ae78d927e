package cz.almeto.MKSysMon1;

import android.view.View;

/**
 * Removes sort dialog from screen.
 */
final class ResetSortClickListener implements View.OnClickListener {
    private final ProcActivity activity;

    ResetSortClickListener(final ProcActivity pActivity) {
        activity = pActivity;
    }

    @Override
    public final void onClick(final View view) {
        // we clicked on reset button
        activity.sortOrder = 1;
        activity.sortField = 0;
        activity.removeDialog(5000);
    }

}
