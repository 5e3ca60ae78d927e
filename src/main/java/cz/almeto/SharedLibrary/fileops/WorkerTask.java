/*
 * Subclasses do their work in the thread, set payload and call notifySuccess. The handler then
 * reports back on the thread it belongs to. Cancellation is a flag inherited from
 * ErrorAwareThread: cancel() sets it and isAborted() reads it.
 */
package cz.almeto.SharedLibrary.fileops;

import android.content.Context;
import android.os.Handler;

/**
 * Base of the worker threads whose result goes back through a Handler. Without a given handler a
 * WorkerHandler is made on the constructing thread, which then hands payload to the listener.
 */
public abstract class WorkerTask extends ErrorAwareThread {
    protected Context context;
    protected Handler handler;
    protected Object payload;
    KillListener listener;

    protected WorkerTask(Context context, Handler h) {
        this.context = context;
        // Without a caller's handler, a WorkerHandler is created here with this task, so it can
        // reach payload and listener when message 444000001 arrives.
        this.handler = h != null ? h : new WorkerHandler(this);
    }

    /**
     * Must be set before the success message is handled, because the handler reads the listener
     * only at that time.
     */
    public void setListener(KillListener listener) {
        this.listener = listener;
    }

    /**
     * Sends 444000001; the WorkerHandler then passes payload to the listener.
     */
    protected void notifySuccess() {
        handler.sendEmptyMessage(444000001);
    }

    protected void onKillFailed() {
    }

    public void cancel() {
        // Only sets the flag; running work stops only where a subclass checks isAborted().
        cancelled = true;
    }

    protected final boolean isAborted() {
        return isCancelled();
    }

    static void handleUpdate() {
    }

    static void handleCompletion() {
    }
}
