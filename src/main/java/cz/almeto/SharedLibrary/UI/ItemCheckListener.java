/*
 * Copies a checkbox's state into the FileEntry stored as its tag: checked sets kind to 1 and
 * unchecked to 0, which the delete listeners read as kind > 0.
 */
package cz.almeto.SharedLibrary.UI;

import android.view.View;
import android.widget.CheckBox;

import cz.almeto.SharedLibrary.files.FileEntry;

final class ItemCheckListener implements View.OnClickListener {
    final ChartFragmentBase fragment;
    ItemCheckListener(ChartFragmentBase fragment) { this.fragment = fragment; }
    @Override
    public final void onClick(View v) {
		FileEntry item = (FileEntry) v.getTag();
		CheckBox check = (CheckBox) v;
		
		if(check.isChecked()) {
			item.kind = 1;
		} else {
			item.kind = 0;
		}
	}
}
