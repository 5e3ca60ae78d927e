/*
 * Holds the running totals of one folder count in public fields. reset clears them so the same
 * instance can serve the next count.
 */
package cz.almeto.SharedLibrary;

/**
 * Counters filled by a folder count (fileops/CountThread): files, folders, items and bytes.
 */
public final class CountStats {
    public int fileCount;
    public int dirCount;
    public int dirItemCount;
    public int itemCount;
    public long size;
    public long itemSize;
    public long timestamp;
    public boolean listFailed;

    public final void reset() {
        fileCount = 0;
        dirCount = 0;
        dirItemCount = 0;
        itemCount = 0;
        size = 0;
        itemSize = 0;
        timestamp = 0;
        listFailed = false;
    }
}
