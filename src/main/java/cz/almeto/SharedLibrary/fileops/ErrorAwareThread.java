/*
 * Base worker thread that keeps an accumulated error log and a cancel flag; subclasses report
 * failures through logError and poll isCancelled while they work.
 */
package cz.almeto.SharedLibrary.fileops;

import android.os.Handler;
import android.util.Log;

public class ErrorAwareThread extends Thread {
    protected String errorLog;
    protected Handler callbackHandler;
    protected boolean cancelled;
    protected String threadLabel = "";
    public int progress = -1;

    protected ErrorAwareThread() {
        callbackHandler = null;
        cancelled = false;
        errorLog = null;
    }


    /**
     * Logs to logcat under the subclass name, then appends msg to errorLog so that every error of
     * a run is kept, one per line.
     */
    protected final void logError(String msg) {
        Log.e(this.getClass().getSimpleName(), msg != null ? msg : "Unknown error");
        if (errorLog == null) {
            errorLog = msg;
        } else {
            errorLog += "\n" + msg;
        }
    }

    protected final boolean isCancelled() {
        return cancelled || isInterrupted();
    }
}
