package cz.almeto.MKSysMon1;

import cz.almeto.SharedLibrary.ShellUtils;

import java.util.Collections;
import java.util.TimerTask;

/**
 * Refreshes process grid using timer. Task is run every N ms.
 */
final class ProcessRefreshTask extends TimerTask {

    private final ProcActivity activity;

    byte modeDefault = 0;
    byte modeCpu = 1;
    byte modeMem = 2;
    byte modeName = 5;
    byte modeUser = 6;
    byte modePriority = 7;
    byte modeThreads = 8;

    boolean busy = false;
    boolean firstRun = true;

    ProcessRefreshTask(final ProcActivity pActivity) {
        super();
        activity = pActivity;
    }

    /**
     * The first load passes 0. Later loads pass refreshInterval / 1000, so 5000 becomes 5.
     */
    @Override
    public final void run() {
        // do not refresh now
        synchronized (activity.stateLock) {
            // Pending redraw messages are dropped while the activity is paused.
            if (activity.paused) {
                activity.handler.removeMessages(1000);
                return;
            }
        }

        // get processes
        activity.loadedProcesses = ShellUtils.loadProcesses(activity.appContext,
                                    firstRun ? 0L : ProcActivity.refreshInterval / 1000L,
                                    activity.processFilter);

        // refresh rows
        firstRun = false;

        // do not refresh now
        synchronized (activity.stateLock) {
            // This is checked again because the load runs outside the lock. If the activity paused
            // meanwhile, the new list is neither sorted nor published.
            if (!activity.paused) {
                // sort using default algorithm
                Collections.sort(activity.loadedProcesses, new ProcessComparator(activity));

                // The list is sorted before it is published, so readers holding processesLock get
                // it already sorted.
                synchronized (activity.processesLock) {
                    activity.processes = activity.loadedProcesses;
                }

                // redraw
                activity.handler.sendEmptyMessage(1000);
            }
        }
    }
}
