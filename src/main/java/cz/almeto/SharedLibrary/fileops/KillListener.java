/*
 * Callback for WorkerTask results; the result is untyped, so implementations cast it.
 */
package cz.almeto.SharedLibrary.fileops;

/**
 * Receives the payload of a finished task (a KillResult for KillingThread) on the thread that
 * created the task.
 */
public interface KillListener {
    void onProcessesKilled(Object result);
}
