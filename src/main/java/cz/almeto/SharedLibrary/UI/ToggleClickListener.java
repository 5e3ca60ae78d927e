/*
 * Flips childrenExpanded on the FileEntry tagged to the clicked row, then redraws the tutorial
 * with populateView so addRow shows or omits that entry's child table.
 */
package cz.almeto.SharedLibrary.UI;

import android.view.View;

import cz.almeto.SharedLibrary.files.FileEntry;

final class ToggleClickListener implements View.OnClickListener {
    final TutorialFragment tutorial;
    ToggleClickListener(TutorialFragment tutorial) { this.tutorial = tutorial; }
    @Override
    public final void onClick(View v) {
		FileEntry item = (FileEntry) v.getTag();
		if(!item.childrenExpanded) {
			item.childrenExpanded = true;
		} else {
			item.childrenExpanded = false;
		}
        tutorial.populateView();
	}
}
