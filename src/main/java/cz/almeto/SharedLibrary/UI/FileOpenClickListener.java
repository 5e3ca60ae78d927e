/*
 * Opens the entry shown in a file dialog. A directory is reloaded in the browsing activity and the
 * dialog closes. A file is offered to other apps through an ACTION_VIEW intent typed by its
 * extension.
 */
package cz.almeto.SharedLibrary.UI;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.webkit.MimeTypeMap;

import cz.almeto.SharedLibrary.CustomDialog;
import cz.almeto.SharedLibrary.files.FileEntry;

import java.io.File;

final class FileOpenClickListener implements View.OnClickListener {
    final ChartFragmentBase fragment;
    final FileEntry item;
    final CustomDialog dialog;
    FileOpenClickListener(ChartFragmentBase fragment, FileEntry item, CustomDialog dialog) {
        this.fragment = fragment;
        this.item = item;
        this.dialog = dialog;
    }
    @Override
    public final void onClick(View v) {
		// Builds the full path, adding a separator only when missing: path "/sdcard" with name
		// "a.txt" gives "/sdcard/a.txt", and a null path gives "/a.txt".
		String path = "";
		if(item.path != null) { path = item.path; }
		if(!path.endsWith("/")) { path = path + "/"; }
		path = path + item.getName();
		if(item.isDirectory) {
			fragment.activity.reload(path);
			dialog.dismiss();
		} else {
			Intent intent = new Intent();
			intent.setAction(android.content.Intent.ACTION_VIEW);
			MimeTypeMap myMime = MimeTypeMap.getSingleton();
			// getMimeTypeFromExtension returns null for unknown extensions, which leaves the
			// intent without a type.
			String newMimeType = myMime.getMimeTypeFromExtension(item.getExtension());
			intent.setDataAndType(Uri.fromFile(new File(path)), newMimeType);
			// If no app can open the file, the exception is swallowed and the dialog stays open.
			try {
			   fragment.activity.startActivity(intent);
			} catch (ActivityNotFoundException e) {
			}
		}		
	}
}
