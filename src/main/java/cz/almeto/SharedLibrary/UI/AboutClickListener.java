/*
 * Routes clicks from the About screen's buttons by comparing the clicked view's id against a fixed
 * set of ids. Page buttons load a bundled asset into the screen's web view, and link buttons hand
 * a URL to an ACTION_VIEW activity. The send button starts a background MessageLoader. The
 * listener keeps no state of its own: it reads and writes fields of the About instance it was
 * built with, notably sendThread, which AboutHandler clears later. Exceptions raised inside the
 * try are logged and reported with a long toast instead of propagating.
 */
package cz.almeto.SharedLibrary.UI;

import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.view.View;
import android.widget.Button;
import android.widget.Toast;

import cz.almeto.SharedLibrary.Logger;
import cz.almeto.SharedLibrary.fileops.MessageLoader;

final class AboutClickListener implements View.OnClickListener {
    final About about;
    AboutClickListener(About about) { this.about = about; }
    @Override
	public final void onClick(View v) {
		// The cast runs before the try, so the listener must only be attached to Button views; any
		// other view throws ClassCastException out of onClick.
		Button clicked = (Button) v;
		try {
			if(clicked.getId() == cz.almeto.SharedLibrary.StringIds.firstPageButton) {
				about.webView.loadUrl("file:///android_asset/" + about.firstPageAsset);
	    		about.webView.setBackgroundColor(Color.TRANSPARENT);
			} else if(clicked.getId() == cz.almeto.SharedLibrary.StringIds.secondPageButton) {
				about.webView.loadUrl("file:///android_asset/" + about.secondPageAsset);
	    		about.webView.setBackgroundColor(Color.TRANSPARENT);
			} else if(clicked.getId() == cz.almeto.SharedLibrary.StringIds.thirdPageButton) {
				about.webView.loadUrl("file:///android_asset/" + about.thirdPageAsset);
	    		about.webView.setBackgroundColor(Color.TRANSPARENT);
			} else if(clicked.getId() == cz.almeto.SharedLibrary.StringIds.firstLinkButton) {
				// If no installed activity handles the intent, startActivity throws and the catch
				// below shows the error toast.
				Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(about.firstLinkUrl));
				about.startActivity(intent);
			} else if(clicked.getId() == cz.almeto.SharedLibrary.StringIds.secondLinkButton) {
				Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(about.secondLinkUrl));
				about.startActivity(intent);
			} else if(clicked.getId() == cz.almeto.SharedLibrary.StringIds.thirdLinkButton) {
				Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(about.thirdLinkUrl));
				about.startActivity(intent);
			} else if(clicked.getId() == cz.almeto.SharedLibrary.StringIds.sendButton) {
				// Only one MessageLoader runs at a time; AboutHandler clears sendThread when a result
				// arrives, which allows another send.
				if(about.sendThread == null) {
					// A null or empty address skips the send silently, with no toast.
					if(about.sendAddress != null && about.sendAddress.length() > 0) {
						// sendThread is assigned before start(), so a second click arriving before
						// the result already sees it non-null; the outcome is delivered to
						// about.resultHandler.
						about.sendThread = new MessageLoader(about.appContext, about.sendAddress, about.logTag, about.prefsName, true, about.resultHandler);
						about.sendThread.start();
					}
				}
			}
		} catch (Exception e) {
			Logger.fatal(about.logTag, "About::handler::Error: " + e.getMessage());
			try {
				// The toast has its own try, so a failure while reporting the error is only
				// logged.
				Toast.makeText(about.appContext, cz.almeto.SharedLibrary.ViewIds.errorMessage, Toast.LENGTH_LONG).show();
			} catch (Exception ax) {
				Logger.fatal(about.logTag, "About::handler::Error: " + ax.getMessage());
			}
		}
	}
}
