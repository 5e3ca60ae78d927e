/*
 * Collects every checked child entry (kind greater than zero) from the children lists of the
 * tutorial's top-level files and passes them to confirmDeleteMany. Top-level entries themselves
 * are never added, null children are skipped, and an empty list is still passed when nothing is
 * checked.
 */
package cz.almeto.SharedLibrary.UI;

import android.view.View;

import cz.almeto.SharedLibrary.files.FileEntry;

import java.util.ArrayList;

final class ChildSelectedClickListener implements View.OnClickListener {
    final TutorialFragment tutorial;
    ChildSelectedClickListener(TutorialFragment tutorial) { this.tutorial = tutorial; }
    @Override
    public final void onClick(View v) {
        ArrayList<FileEntry> output = new ArrayList<FileEntry>();
        for (int j = 0; j < tutorial.files.length; j++) {
        	FileEntry file = tutorial.files[j];
	    	if(file.children != null && file.children.size() > 0) {
	        	int size = file.children.size();
	        	for (int i = 0; i < size; i++) {
	    			FileEntry item = (FileEntry) file.children.get(i);
	        		if(item != null && item.kind > 0) { output.add(item); }
	        	}
	    	}
        }
        tutorial.activity.confirmDeleteMany(tutorial.context, output);
    }
}
