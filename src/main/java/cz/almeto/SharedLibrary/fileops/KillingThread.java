/*
 * Kills processes on a worker thread and hands back how many as a KillResult. run loads the
 * running processes, then picks the package list by mode and lets ProcessKiller kill against it.
 * The count is placed in payload before notifySuccess. Any exception instead posts 444000002,
 * which WorkerHandler routes to onKillFailed.
 */
package cz.almeto.SharedLibrary.fileops;

import android.content.Context;
import android.util.Log;
import android.widget.Toast;

import cz.almeto.SharedLibrary.ProcessKiller;
import cz.almeto.SharedLibrary.ShellUtils;

import java.util.ArrayList;

/**
 * Runs a kill pass on a worker thread. MODE_KILL kills processes missing from the protected list;
 * any other mode calls killListedProcesses with the loadAkList list.
 */
public final class KillingThread extends WorkerTask {
    /**
     * These constants are plain static, not final. Any mode other than MODE_KILL takes the
     * listed-process branch.
     */
    public static byte MODE_KILL = 1,
            MODE_RESTORE = 2;
    public byte mode;

    String packageName;
    KillResult result;

    public KillingThread(Context context, byte mode, String packageName) {
        // No handler is passed here; run posts through the handler field inherited from
        // WorkerTask.
        super(context, null);
        this.mode = mode;
        this.packageName = packageName;
    }

    /**
     * Logs, and shows a long Toast when context is set. WorkerHandler calls this for code
     * 444000002.
     */
    @Override
    protected final void onKillFailed() {
        Log.e("KillingThread", "Killing operation failed");
        if (context != null) {
            Toast.makeText(context, "Killing operation failed", Toast.LENGTH_LONG).show();
        }
    }

    @Override
    public final void run() {
        // Any failure, including a null process list, ends the run with 444000002 instead of notifySuccess.
        try {
            result = new KillResult();
            if (result == null) {
                throw new Exception();
            }

            ArrayList processes = ShellUtils.loadProcesses(context, 0L, null);
            if (processes == null) {
                throw new Exception();
            }

            if (this.mode == MODE_KILL) {
                ArrayList protectedPackages = ProcessKiller.loadProtectedList(context, packageName);
                result.count = ProcessKiller.killUnprotectedProcesses(context, processes, protectedPackages);
            } else {
                ArrayList AKPackages = ProcessKiller.loadAkList(context, packageName);
                result.count = ProcessKiller.killListedProcesses(context, processes, AKPackages);
            }

            // payload must be set before notifySuccess so that WorkerHandler can pass it to the
            // listener.
            payload = result;
            this.notifySuccess();
        } catch (Exception e) {
            this.isCancelled();
            handler.sendEmptyMessage(444000002);
        }
    }
}
