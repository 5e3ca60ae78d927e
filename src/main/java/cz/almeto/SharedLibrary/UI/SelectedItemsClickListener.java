/*
 * Gathers the fragment's checked top-level entries (kind above zero, as set by ItemCheckListener)
 * and asks the activity to confirm deleting them. Null slots in files are skipped, and an empty
 * list is still passed.
 */
package cz.almeto.SharedLibrary.UI;

import android.view.View;

import cz.almeto.SharedLibrary.files.FileEntry;

import java.util.ArrayList;

final class SelectedItemsClickListener implements View.OnClickListener {
    final ChartFragmentBase fragment;
    SelectedItemsClickListener(ChartFragmentBase fragment) { this.fragment = fragment; }
    @Override
    public final void onClick(View v) {
        ArrayList<FileEntry> output = new ArrayList<FileEntry>();
        for (int i = 0; i < fragment.files.length; i++) {
            FileEntry item = fragment.files[i];
            if(item != null && item.kind > 0) {
                output.add(item);
            }
        }
        fragment.activity.confirmDeleteMany(fragment.context, output);
    }
}
