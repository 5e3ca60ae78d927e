/*
 * Dispatches WorkerTask message codes on the thread that created it. 444000000 and 444000001 call
 * static WorkerTask handlers, and 444000001 also passes payload to the listener. 444000002 calls
 * onKillFailed, and other codes are ignored.
 */
package cz.almeto.SharedLibrary.fileops;

import android.os.Handler;
import android.os.Message;

final class WorkerHandler extends Handler {
    final WorkerTask owner;

    WorkerHandler(WorkerTask owner) {
        super();
        this.owner = owner;
    }

    @Override
    public final void handleMessage(Message msg) {
        if (msg.what == 444000000) {
            WorkerTask.handleUpdate();
        } else if (msg.what == 444000001) {
            WorkerTask.handleCompletion();
            if (owner.listener != null) {
                owner.listener.onProcessesKilled(owner.payload);
            }
        } else if (msg.what == 444000002) {
            owner.onKillFailed();
        }
    }
}
