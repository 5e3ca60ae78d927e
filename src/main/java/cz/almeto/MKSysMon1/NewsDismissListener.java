/*
 * Dismisses the news: stores the news date as milliseconds under lastMesDateKey, hides the news
 * button, clears its stored message, stops the blink messages and removes dialog 10001.
 */
package cz.almeto.MKSysMon1;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;

import java.text.SimpleDateFormat;
import java.util.Date;

import cz.almeto.SharedLibrary.Logger;
import cz.almeto.SharedLibrary.ViewTag;

final class NewsDismissListener implements OnClickListener {
	final MKSysMonActivity activity;
	final String message;

	NewsDismissListener(final MKSysMonActivity activity, final String message) {
		this.activity = activity;
		this.message = message;
	}

	@Override
	public final void onClick(final View v) {
		try {
			final SimpleDateFormat sdf = new SimpleDateFormat(
					"yyyy-MM-dd hh:mm:ss");
			// The date is read from characters 4 to 22 of the message, the 19 characters the
			// pattern expects. A shorter message or another format throws; the catch logs it,
			// nothing is saved or hidden, and the dialog is still removed.
			final Date dt = sdf.parse(message.substring(4, 23));
			final SharedPreferences sp = activity.getSharedPreferences(
					"cz.almeto.MKSysMon_preferences",
					Context.MODE_PRIVATE);
			final Editor e = sp.edit();
			e.putString("lastMesDateKey", String.valueOf(dt.getTime()));
			e.commit();

			final Button btnNews = (Button) activity.findViewById(R.id.btnNews222);
			btnNews.setVisibility(View.GONE);
			((ViewTag) btnNews.getTag()).value = null;

			// stop the blinking of the news button
			activity.handler.removeMessages(1002);
			activity.handler.removeMessages(1003);
		} catch (final Exception e) {
			Logger.fatal("MKSyysMon",
					"DIALOG_NEWS::Error: " + e.getMessage());
		}
		activity.removeDialog(10001);
	}
}
