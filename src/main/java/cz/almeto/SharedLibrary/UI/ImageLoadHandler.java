/*
 * Shows a preview image in a file dialog once an ImageReaderThread reports MSG_SUCCESS, ignoring
 * other arg1 values. The thread's bitmap goes into the previewImage view, which is made visible.
 * dialog.userData is then cleared inside a block synchronized on the lock object passed in at
 * construction.
 */
package cz.almeto.SharedLibrary.UI;

import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.ImageView;

import cz.almeto.SharedLibrary.CustomDialog;
import cz.almeto.SharedLibrary.fileops.ImageReaderThread;

final class ImageLoadHandler extends Handler {
    final ChartFragmentBase fragment;
    final CustomDialog dialog;
    final Object lock;
    ImageLoadHandler(ChartFragmentBase fragment, CustomDialog dialog, Object lock) { this.fragment = fragment; this.dialog = dialog; this.lock = lock;}
    @Override
    public final void handleMessage(Message msg) {
		ImageReaderThread data;
	    switch (msg.arg1) {
		    case ImageReaderThread.MSG_SUCCESS: // image loaded
		        data = (ImageReaderThread) msg.obj;
		        
		        ImageView img = (ImageView) dialog.findViewById(cz.almeto.SharedLibrary.StringIds.previewImage);
				img.setVisibility(View.VISIBLE);
				img.setImageBitmap(data.bitmap);
		        
				synchronized(lock) {
					dialog.userData = null;
				}
		        break;
	    }
	}
}
