/*
 * Runs on its own thread: it downloads text through HttpReader and reports to the given Handler
 * with message codes, so the receiver decides on its own thread whether to show news. The newness
 * check compares against epoch milliseconds stored as a string under lastMesDateKey in the
 * prefsName preferences.
 */
package cz.almeto.SharedLibrary.fileops;

import android.content.Context;
import android.os.Handler;

import java.text.SimpleDateFormat;

import cz.almeto.SharedLibrary.HttpReader;
import cz.almeto.SharedLibrary.Logger;

/**
 * Fetches the news message and posts 555000 (what and arg1) with its text, or 555001 when there is
 * none. Unless always is set, only a message dated (characters 4..22) after "lastMesDateKey" counts.
 */
public class MessageLoader extends Thread {
    final Context context;
    final String address;
    final String logTag;
    final String prefsName;
    final boolean always;
    final Handler handler;

    public MessageLoader(Context context, String address, String logTag, String prefsName, boolean always, Handler handler) {
        this.context = context;
        this.address = address;
        this.logTag = logTag;
        this.prefsName = prefsName;
        this.always = always;
        this.handler = handler;
    }

    @Override
    public void run() {
        // The callers pass the address without a scheme, which URL does not accept.
        String url = address.contains("://") ? address : "http://" + address;
        // Creates a new reader for each run, with logTag passed to HttpReader.
        HttpReader reader = new HttpReader(logTag);
        String text = reader.openConnection(url) ? reader.receiveData() : null;
        // A failed connection, a null body or an empty body reports 555001, the same as a message
        // that is not newer.
        if (text != null && text.length() > 0 && (always || isNewer(text))) {
            // what and arg1 carry the same code and obj carries the text, so a receiver can test
            // either field.
            handler.sendMessage(handler.obtainMessage(555000, 555000, 0, text));
        } else {
            handler.sendMessage(handler.obtainMessage(555001, 555001, 0));
        }
    }

    private boolean isNewer(String text) {
        try {
            // For a text shaped like "<!--yyyy-MM-dd hh:mm:ss-->...", indexes 4 to 22 are exactly
            // the date part. A text shorter than 23 characters, or with something else there,
            // throws, is logged and counts as not newer.
            long date = new SimpleDateFormat("yyyy-MM-dd hh:mm:ss").parse(text.substring(4, 23)).getTime();
            // A missing key defaults to "0", so on a first run any date after the epoch counts as
            // newer.
            String last = context.getSharedPreferences(prefsName, Context.MODE_PRIVATE).getString("lastMesDateKey", "0");
            return date > Long.parseLong(last);
        } catch (Exception e) {
            Logger.warn(logTag, "MessageLoader::date: " + e.getMessage());
            return false;
        }
    }
}
