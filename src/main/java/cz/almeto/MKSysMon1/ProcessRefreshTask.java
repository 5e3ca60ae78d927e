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
     * The first load passes 0. Later loads pass updateInterval / 1000, so 5000 becomes 5.
     */
    @Override
    public final void run() {
        // The configure protect/auto-kill mode keeps the shown rows and their ticks.
        synchronized (activity.protectLock) {
            if (activity.protectAKActive) {
                return;
            }
        }

        // do not refresh now
        synchronized (activity.lock) {
            // Pending redraw messages are dropped while the Freeze box (listPaused) is ticked.
            if (activity.listPaused) {
                activity.updateHandler.removeMessages(1000);
                return;
            }
        }

        // get processes
        activity.pendingApps = ShellUtils.loadProcesses(activity.context,
                                    firstRun ? 0L : ProcActivity.updateInterval / 1000L,
                                    activity.filterText);

        // refresh rows
        firstRun = false;

        // do not refresh now
        synchronized (activity.lock) {
            // This is checked again because the load runs outside the lock. If Freeze was ticked
            // meanwhile, the new list is neither sorted nor published.
            if (!activity.listPaused) {
                // sort using default algorithm
                Collections.sort(activity.pendingApps, new ProcessComparator(activity));

                // The list is sorted before it is published, so readers holding lock get
                // it already sorted.
                synchronized (activity.lock) {
                    activity.processes = activity.pendingApps;
                }

                // redraw
                activity.updateHandler.sendEmptyMessage(1000);
            }
        }
    }
}
