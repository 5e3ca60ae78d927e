/*
 * Sorts mounts by ascending type, so a sorted mount list groups its entries into runs of one
 * category.
 */
package cz.almeto.SharedLibrary;

import java.util.Comparator;

/**
 * Orders mounts by category (MountInfo.type), lowest first, so each category forms one run.
 */
public final class MountComparator implements Comparator {
    @Override
    public final int compare(Object a, Object b) {
        return ((MountInfo) a).type - ((MountInfo) b).type;
    }
}
