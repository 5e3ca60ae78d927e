package cz.almeto.MKSysMon1;

import cz.almeto.SharedLibrary.ProcessInfo;

import java.util.Comparator;

/**
 * Encapsulates process sorting.
 */
final class ProcessComparator implements Comparator {

    private final ProcActivity activity;

    ProcessComparator(final ProcActivity pActivity) {
        activity = pActivity;
    }

    /**
     * compareByLabel orders by label ignoring case, and compareByPid orders by pid. Each falls back to the other on a
     * tie. Once level passes 10 the recursion stops and 0 is returned.
     */
    private int compareByLabel(final ProcessInfo lh, final ProcessInfo rh, final int level) {
        if (level > 10) {
            return 0;
        }

        int n = lh.label.compareToIgnoreCase(rh.label);

        if (n != 0) {
            // A direction of 1 keeps the natural order and -1 reverses it. The same direction
            // applies to every tie-breaker.
            return n * activity.sortOrder;
        }

        return compareByPid(lh, rh, level + 1);
    }

    private int compareByPid(final ProcessInfo lh, final ProcessInfo rh, final int level) {
        if (level > 10) {
            return 0;
        }

        if (lh.pid > rh.pid) {
            return activity.sortOrder * 1;
        }

        if (lh.pid < rh.pid) {
            return activity.sortOrder * -1;
        }

        return compareByLabel(lh, rh, level + 1);
    }

    @Override
    public final int compare(final Object left, final Object right) {
        ProcessInfo lh = (ProcessInfo) left;
        ProcessInfo rh = (ProcessInfo) right;

        // Mode 1 orders by cpuPercent, 2 by memoryBytes and 3 by pid. Any other mode orders by label. Ties fall
        // back to label and pid.
        switch (activity.sortField) {
            case 1:
                if (lh.cpuPercent > rh.cpuPercent) {
                    return activity.sortOrder * 1;
                }

                if (lh.cpuPercent < rh.cpuPercent) {
                    return activity.sortOrder * -1;
                }

                return compareByLabel(lh, rh, 2);
            case 2:
                if (lh.memoryBytes > rh.memoryBytes) {
                    return activity.sortOrder * 1;
                }

                if (lh.memoryBytes < rh.memoryBytes) {
                    return activity.sortOrder * -1;
                }

                return compareByLabel(lh, rh, 2);

            case 3:
                return compareByPid(lh, rh, 1);
        }

        return compareByLabel(lh, rh, 1);
    }
}
