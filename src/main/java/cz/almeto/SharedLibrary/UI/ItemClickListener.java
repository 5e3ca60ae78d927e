/*
 * Opens the fragment's file dialog for the FileEntry held in the clicked view's tag, passing along
 * the fragment's totalSize.
 */
package cz.almeto.SharedLibrary.UI;

import android.view.View;

import cz.almeto.SharedLibrary.files.FileEntry;

final class ItemClickListener implements View.OnClickListener {
    final ChartFragmentBase fragment;
    ItemClickListener(ChartFragmentBase fragment) { this.fragment = fragment; }
    @Override
    public final void onClick(View v) {
		FileEntry item = (FileEntry) v.getTag();
        fragment.showFileDialog(item, fragment.totalSize);
	}
}
