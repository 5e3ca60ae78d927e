/*
 * Opens the same file dialog as ItemClickListener, but on a long press.
 */
package cz.almeto.SharedLibrary.UI;

import android.view.View;

import cz.almeto.SharedLibrary.files.FileEntry;

final class ItemLongClickListener implements View.OnLongClickListener {
    final ChartFragmentBase fragment;
    ItemLongClickListener(ChartFragmentBase fragment) { this.fragment = fragment; }
    @Override
    public final boolean onLongClick(View v) {
		FileEntry item = (FileEntry) v.getTag();
        fragment.showFileDialog(item, fragment.totalSize);
		// Returning false leaves the long press unconsumed, so the view may still handle it as an
		// ordinary click.
		return false;
	}
}
