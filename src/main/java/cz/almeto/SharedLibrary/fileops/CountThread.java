/*
 * Walks a directory tree on a background thread and builds size statistics: file and directory
 * counts, byte totals per file type, and several bounded lists of the largest entries. run()
 * either counts the whole tree under rootPath or fills in sizes for the directory entries of a
 * caller's list, depending on resumeIndex. Both paths go through countDirectory, which recurses
 * and adds into one shared CountStats object and into the instance counters and top arrays.
 * Progress and completion go out as Handler messages, throttled by notifyIntervalMs. Another
 * thread can stop both loops between items by setting stopCode to Integer.MAX_VALUE.
 */
package cz.almeto.SharedLibrary.fileops;

import android.os.Handler;

import cz.almeto.SharedLibrary.AppState;
import cz.almeto.SharedLibrary.CountStats;
import cz.almeto.SharedLibrary.Logger;
import cz.almeto.SharedLibrary.files.FileEntry;
import cz.almeto.SharedLibrary.files.FileItem;
import cz.almeto.SharedLibrary.files.FileSource;

import java.util.ArrayList;

/**
 * Spocita obsah adresare.
 * Pocet souboru, adresaru, velikost, nejvetsi soubor, seznam N nejvetsich souboru
 */
public final class CountThread extends Thread {
    protected static String logTag = "rvn4";

    // promenne
    protected static int mode = 1;
    /**
     * Chooses what run() does: -2 counts the whole tree under rootPath, -1 walks every list item,
     * 0 or more processes only that one list index, and any other value makes the list loop fail
     * on its first get.
     */
    protected int resumeIndex = -1; // index polozky pro vypocet poctu

    /**
     * Polled between items by every loop; Integer.MAX_VALUE means stop, and also suppresses
     * progress messages.
     */
    public volatile int stopCode = -1;
    /**
     * Shared by the tree walk and the list loop, so the throttle holds across both.
     */
    protected long lastNotifyTime = 0;

    /**
     * Omezeni na maximalni pocet TOP souboru
     */
    public static int topListSize = 30;

    /**
     * Prodleva mezi zprávami
     */
    public static long notifyIntervalMs = 500;

    /**
     * Sums only positive directory sizes from the list loop, so failed listings marked with
     * Long.MIN_VALUE do not reduce it.
     */
    protected long totalBytes = 0;
    protected ArrayList listItems = null;
    /**
     * When true, the list loop skips entries whose kind is 0 or less, unless resumeIndex is
     * something other than -1.
     */
    protected boolean filterEnabled = false;

    // stats
    public CountStats stats = new CountStats();

    /**
     * Per-type counts and byte sums are filled only when operation is 3; a file falls into the
     * first extension list that holds it, otherwise into other.
     */
    public int documentCount = 0; // doc, txt
    public int imageCount = 0;
    public int musicCount = 0;
    public int videoCount = 0;
    public int archiveCount = 0;
    public int otherCount = 0;
    public long documentBytes = 0; // doc, txt
    public long imageBytes = 0;
    public long musicBytes = 0;
    public long videoBytes = 0;
    public long archiveBytes = 0;
    public long otherBytes = 0;
    /**
     * Size threshold for topFiles: a file is offered to insertTopFile only when it is larger than
     * this. It starts at 0 and is raised only by insertTopFile's return value.
     */
    public long maxFileSize = 0;
    /**
     * Kept in descending size order with nulls trailing; the length is set by setTopListSize.
     */
    public FileEntry[] topFiles = null;

    // top level velikosti
    protected long topLevelMaxSize = 0;
    /**
     * Holds files and whole subtrees found at level 0, ranked by their size; for a directory the
     * size is that of its subtree.
     */
    public FileEntry[] topLevelFiles = null;

    /**
     * Each max*Size field is the entry threshold for its matching top array and is updated in the
     * same way as maxFileSize.
     */
    long maxDocumentSize = 0;
    public FileEntry[] topDocuments = null;
    long maxImageSize = 0;
    public FileEntry[] topImages = null;
    long maxMusicSize = 0;
    public FileEntry[] topMusic = null;
    long maxVideoSize = 0;
    public FileEntry[] topVideos = null;
    long maxArchiveSize = 0;
    public FileEntry[] topArchives = null;

    // callback
    protected CountCallback callback = null;

    /**
     * Root of the whole-tree pass when resumeIndex is -2.
     */
    protected String rootPath;
    /**
     * Parent path for list entries whose state is outside 6 to 10.
     */
    protected String basePath;
    /**
     * Each extension list starts and ends with a semicolon so that a lookup of ";ext;" can only
     * match a whole entry.
     */
    protected String documentExtensions;
    protected String archiveExtensions;
    protected String musicExtensions;
    protected String videoExtensions;
    protected String imageExtensions;
    protected String title;
    protected Handler handler;
    protected int requestId; // id pozadavku

    public int sourceId;

    /**
     * Co probiha
     */
    public int operation;

    /**
     * FileSource pouzity pro cestu podminkach
     */
    protected FileSource pathResolver;

    // ===== konec atributu

    /**
     * @param aRequestId     ID pro zpravu
     * @param aListItems     ArrayList vybranych polozek
     * @param aRootPath      Cesta pro statistiky
     * @param aBasePath      Bazova cesta
     * @param aTitle         Titulek
     * @param aSourceId      Zdroj
     * @param aHandler       Handler dialogu ktery bude prijimat signaly
     * @param aPathResolver  FileSource adresare
     */
    public CountThread(final int aRequestId,
                       final ArrayList aListItems, final String aRootPath,
                       final String aBasePath, final String aTitle,
                       final int aSourceId, final Handler aHandler,
                       final FileSource aPathResolver) {

        stopCode = -1;

        requestId = aRequestId;
        // -2 selects the whole-tree statistics pass in run().
        resumeIndex = -2;
        this.listItems = aListItems;
        rootPath = aRootPath;
        basePath = aBasePath;
        title = aTitle;
        handler = aHandler;

        pathResolver = aPathResolver;

        documentExtensions = ";txt;odf;ods;doc;docx;xls;xlsx;ppt;pdf;rtf;htm;html;";
        archiveExtensions = ";zip;rar;7z;tar;gzip;bz;tgz;cab;";
        musicExtensions = ";mp3;wav;ogg;flac;m4a;";
        videoExtensions = ";avi;mp4;mpg;mpeg;3gp;flv;mts;wmv;";
        imageExtensions = ";jpeg;jpg;png;gif;bmp;";

        // 1 = zobrazovat chybove vysledky
        mode = 1;

        sourceId = aSourceId;
        // 3 enables the type and top-list statistics in countDirectory and the progress message
        // without a path.
        operation = 3;

        // Counting from construction time means the first progress message comes at least
        // notifyIntervalMs after the thread is created.
        lastNotifyTime = System.currentTimeMillis();
        filterEnabled = true;

        // Allocates all seven top arrays; without this call they would stay null and insertTopFile
        // would fail.
        setTopListSize(30);
    }

    /**
     * Vlozi novou polozku do TOP listu
     *
     * @param parent          Rodic polozky
     * @param item            FileItem
     * @param directorySize   Manualni velikost adresare ktery bude nastaven (predstavuje celkovou velikost na toplevelu)
     * @param statistics      statistika souboru
     */
    private static long insertTopFile(final String parent, final FileItem item,
                                      final long directorySize, final FileEntry[] statistics) {
        try {
            short flags = 0;
            // For a directory the caller supplies the size (its subtree total at level 0), because
            // a directory item's own size is not used here.
            long size = directorySize;
            if (!item.isDirectory()) {
                size = item.getSize();
            }

            final boolean directory = item.isDirectory();
            final String name = item.getName();
            final long modified = item.getLastModified();

            if (item.canRead()) {
                flags |= FileEntry.FLAG_READABLE;
            }
            if (item.canWrite()) {
                flags |= FileEntry.FLAG_WRITABLE;
            }

            // counter ends as the 1-based slot where the new entry goes: it starts at 1 and grows
            // for each non-null entry that is not smaller than size.
            int counter = 1;
            boolean added = false;
            for (int i = 0; i < statistics.length; i++) {
                final FileEntry entry = statistics[i];
                if ((entry != null) && (size > entry.size)) {
                    // Shifts the tail one slot to the right and drops the last entry. Example:
                    // [50,30,20] with 25 gives [50,30,25].
                    System.arraycopy(statistics, i, statistics, i + 1, statistics.length - i - 1);

                    final FileEntry newEntry = new FileEntry();
                    fillFileEntry(newEntry, name, directory, size, modified, parent, flags);

                    statistics[i] = newEntry;
                    added = true;
                    break;
                }

                if (entry != null) {
                    counter++;
                    continue;
                }

                // Reaching a null slot means every filled entry was at least as large, so the new
                // entry is appended there.
                final FileEntry newEntry = new FileEntry();
                fillFileEntry(newEntry, name, directory, size, modified, parent, flags);
                statistics[i] = newEntry;
                added = true;
                break;
            }

            // When no slot was taken (the array is full and size is not larger than any entry), -1
            // is returned and the caller keeps its threshold.
            if (added) {
                // Example with length 3: [50,30,null] plus 40 lands in slot 2 and returns 0;
                // [50,30,20] plus 25 lands in slot 3 and returns 25, the smallest stored size.
                long minimalSize = -1;

                // Zobrazit MIN jen pokud je vyplnena stats
                for (int i = statistics.length - 1; i >= 0; i--) {
                    if ((statistics[i] != null) && (statistics[i].size > 0)) {
                        minimalSize = statistics[i].size;
                        break;
                    }
                }
                // If the insert did not land in the last slot, 0 is returned, so the caller's
                // threshold drops to 0 and keeps letting every positive size in.
                if (counter < statistics.length) {
                    minimalSize = 0;
                }

                return minimalSize;
            }
        } catch (final Exception e) {
            final String msg = e.getMessage();
            if (msg != null) {
                Logger.fatal(logTag, "InsertInStatistics::Error: " + msg);
            } else {
                Logger.fatal(logTag, "InsertInStatistics::Unspecified error");
            }
        }

        // Also the result when an item accessor throws, so a failed insert never changes the
        // caller's threshold.
        return -1;
    }

    /**
     * Builds a top-list entry. It sets state 6 and stores parent as its path, the same state range
     * that run() treats as "entry carries its own path".
     */
    private static void fillFileEntry(final FileEntry newEntry, final String name, final boolean directory,
                                      final long size, final long modified, final String parent, final short flags) {
        if (directory) {
            newEntry.flags |= FileEntry.FLAG_DIRECTORY;
        } else {
            newEntry.flags |= FileEntry.FLAG_FILE;
        }
        newEntry.applyName(name);
        newEntry.size = size;
        newEntry.isDirectory = directory;
        newEntry.setModified(modified);
        newEntry.setPath(parent);
        newEntry.permissions = flags;

        // nastav stav File
        newEntry.state = 6;
    }

    /**
     * Vypocet velikosti adresare
     *
     * @param aPath        Cesta ktera bude zpracovana (NOT NULL)
     * @param stats        Counters object ktery bude naplnen
     * @param level        Aktualni uroven zanoreni
     * @param maxLevel     Maximalni povolena uroven
     */
    private void countDirectory(final String aPath, final CountStats stats,
                                final int level, final int maxLevel) {
        // Walks aPath recursively, adding into stats. Only files add to size; directories add
        // to dirCount. stopCode is checked before each item.

        // systemove adresare se nepocitaji
        if (aPath.equalsIgnoreCase("/dev")) {
            // Only these exact paths are skipped, compared without case; a starting path below one
            // of them is still walked.
            return;
        }

        if (aPath.equalsIgnoreCase("/proc")) {
            return;
        }

        if (aPath.equalsIgnoreCase("/sys")) {
            return;
        }

        // The pathResolver decides how a path becomes an item and how child paths are built, so
        // the same walk works for any FileSource.
        final FileItem root = pathResolver.createItem(aPath);
        final FileItem[] dirItems = root.listChildren();

        // A failed listing only sets listFailed; nothing under this path is counted, and the
        // recursion above goes on.
        if (dirItems == null) {
            stats.listFailed = true;
            if (mode == 1) {
            }
        } else {
            int i = 0;
            // Checked before each item, so a stop request takes effect at the next item on every
            // level of the recursion.
            while ((i < dirItems.length) && (stopCode != Integer.MAX_VALUE)) {
                final FileItem currentItem = dirItems[i];
                long currentSize = 0;

                // A directory at or below maxLevel takes the else branch and is counted as a file
                // with its own getSize(); both callers pass Integer.MAX_VALUE.
                if (currentItem.isDirectory() && (level < maxLevel)) {
                    if (!currentItem.getName()
                            .equalsIgnoreCase(".") && !currentItem.getName().equalsIgnoreCase("..")) {
                        // jen pokud uroven zanoreni nepresahuje maxLevel
                        final String dir = pathResolver.buildPathForItem(aPath, currentItem);

                        // pocet adresaru
                        stats.dirCount++;
                        stats.dirItemCount++;
                        // Takes a snapshot of the running total so that the bytes added by this
                        // subtree can be worked out after the recursive call.
                        currentSize = stats.size;
                        // pocitani v cilovem adresari
                        countDirectory(dir, stats, level + 1, maxLevel);

                        // Example: stats.size is 1000 before the call and 1800 after it, so at
                        // level 0 currentSize becomes 800, the subtree's bytes.
                        if (level == 0) {
                            // rekurze uroven 0
                            currentSize = stats.size - currentSize;
                        }
                    }
                } else {
                    // pocet souboru
                    stats.fileCount++;
                    stats.itemCount++;
                    stats.size += currentItem.getSize();
                    stats.itemSize += currentItem.getSize();
                }

                // zjistit nejvetsi soubor v adresari
                if (operation == 3) {
                    // directories are neither top files nor a type
                    final boolean directory = currentItem.isDirectory();
                    //TOP1
                    if (!directory && (currentItem.getSize() > maxFileSize)) {
                        // A file that makes it into the list updates the threshold, which lets
                        // later smaller files skip insertTopFile.
                        final long minimumSize = insertTopFile(aPath, currentItem, 0, topFiles);
                        if (minimumSize != -1) {
                            maxFileSize = minimumSize;
                        }
                    }

                    // types
                    String ext = null;

                    // lastExtIndex > 0 excludes names that start with a dot, such as ".profile",
                    // so these count as other.
                    final int lastExtIndex = currentItem.getName().lastIndexOf(".");
                    if (!directory && (lastExtIndex > 0) && (currentItem.getName().length() > lastExtIndex)) {
                        // Example: "Photo.JPG" gives ";jpg;", which is found in the image list;
                        // "x.mp" gives ";mp;", which matches nothing and counts as other; "a."
                        // gives ";;", which also counts as other.
                        ext = ";" + currentItem.getName().substring(lastExtIndex + 1).toLowerCase() + ";";
                    }

                    if (ext != null) {
                        // The lower-case extension, framed by semicolons, must be a whole entry of
                        // a list; the first list in this order that holds it wins.
                        if (documentExtensions.lastIndexOf(ext) >= 0) {
                            // txt, doc
                            documentCount++;
                            documentBytes += currentItem.getSize();

                            if (currentItem.getSize() > maxDocumentSize) {
                                final long minimumSize = insertTopFile(aPath, currentItem, 0, topDocuments);
                                if (minimumSize != -1) {
                                    maxDocumentSize = minimumSize;
                                }
                            }
                        } else if (archiveExtensions.lastIndexOf(ext) >= 0) {
                            archiveCount++;
                            archiveBytes += currentItem.getSize();

                            if (currentItem.getSize() > maxArchiveSize) {
                                final long minimumSize = insertTopFile(aPath, currentItem, 0, topArchives);
                                if (minimumSize != -1) {
                                    maxArchiveSize = minimumSize;
                                }
                            }
                        } else if (musicExtensions.lastIndexOf(ext) >= 0) {
                            musicCount++;
                            musicBytes += currentItem.getSize();

                            if (currentItem.getSize() > maxMusicSize) {
                                final long minimumSize = insertTopFile(aPath, currentItem, 0, topMusic);
                                if (minimumSize != -1) {
                                    maxMusicSize = minimumSize;
                                }
                            }
                        } else if (videoExtensions.lastIndexOf(ext) >= 0) {
                            videoCount++;
                            videoBytes += currentItem.getSize();

                            if (currentItem.getSize() > maxVideoSize) {
                                final long minimumSize = insertTopFile(aPath, currentItem, 0,
                                        topVideos);
                                if (minimumSize != -1) {
                                    maxVideoSize = minimumSize;
                                }
                            }
                        } else if (imageExtensions.lastIndexOf(ext) >= 0) {
                            imageCount++;
                            imageBytes += currentItem.getSize();

                            if (currentItem.getSize() > maxImageSize) {
                                final long minimumSize = insertTopFile(aPath, currentItem, 0,
                                        topImages);
                                if (minimumSize != -1) {
                                    maxImageSize = minimumSize;
                                }
                            }
                        } else {
                            otherCount++;
                            otherBytes += currentItem.getSize();
                        }
                    } else if (!directory) {
                        otherCount++;
                        otherBytes += currentItem.getSize();
                    }

                    // top level statistics only
                    if (level == 0) {
                        if (operation == 3) {
                            // For a directory, currentSize still holds the subtree bytes computed
                            // after the recursion; for "." or ".." it stays 0.
                            if (currentItem.isDirectory()) {
                                currentSize = currentSize;
                            } else {
                                currentSize = currentItem.getSize();
                            }
                            // insertTopFile reads the passed currentSize only for directories and
                            // reads a file's size itself.
                            if (currentSize > topLevelMaxSize) {
                                final long minimumSize = insertTopFile(aPath, currentItem, currentSize,
                                        topLevelFiles);
                                if (minimumSize != -1) {
                                    topLevelMaxSize = minimumSize;
                                }
                            }
                        }
                    }
                }

                final long currentTime = System.currentTimeMillis();
                final long timeElapsed = currentTime - lastNotifyTime;
                // Sends at most one progress message per notifyIntervalMs, measured across all
                // recursion levels.
                if ((timeElapsed >= notifyIntervalMs) && (stopCode != Integer.MAX_VALUE)) {
                    sendNotify(aPath, false);
                    lastNotifyTime = currentTime;
                }

                i++;
            }
        }
    }

    /**
     * Posts Message(what -1, arg1 code, arg2 requestId, obj) to the handler. doNotify true sends
     * the completion code, and false sends a progress code.
     */
    private void sendNotify(final String currentPath, final boolean doNotify) {
        if (AppState.loggingEnabled) {
            Logger.info(logTag, "CountThreadBase::sendNotify");
        }

        if (handler == null) {
            return;
        }

        // Operation 2 and any value other than 1, 3 or 10 send nothing.
        if (operation != 2) {
            if (operation == 3) {
                if (doNotify) {
                    // obj is a boxed -1 here; for operations 1 and 10 the progress message carries
                    // currentPath as obj instead.
                    handler.sendMessage(handler.obtainMessage(-1,
                            444466696, requestId, -1));
                } else {
                    handler.sendMessage(handler
                            .obtainMessage(-1,
                                    444466703, requestId, -1));
                }
            } else if (operation == 1) {
                if (doNotify) {
                    handler.sendMessage(handler
                            .obtainMessage(-1,
                                    444466696, requestId, -1));
                } else {
                    handler.sendMessage(handler.obtainMessage(-1,
                            444466702, requestId, currentPath));
                }
            } else if (operation == 10) {
                if (doNotify) {
                    handler.sendMessage(handler.obtainMessage(-1,
                            444466696, requestId, -1));
                } else {
                    handler.sendMessage(handler.obtainMessage(-1,
                            444466702, requestId, currentPath));
                }
            }
        }
    }

    /**
     * Nastavi velikost TOP seznamu
     */
    public final void setTopListSize(final int topListSize) {
        // The size is static, so a call changes the recorded size for every instance, though only
        // this instance's arrays are reallocated, with all earlier contents lost.
        CountThread.topListSize = topListSize;
        topFiles = new FileEntry[CountThread.topListSize];
        topLevelFiles = new FileEntry[CountThread.topListSize];
        topDocuments = new FileEntry[CountThread.topListSize];
        topImages = new FileEntry[CountThread.topListSize];
        topMusic = new FileEntry[CountThread.topListSize];
        topVideos = new FileEntry[CountThread.topListSize];
        topArchives = new FileEntry[CountThread.topListSize];
    }

    /**
     * Vlastni vypocet velikosti
     */
    @Override
    public final void run() {
        if (AppState.loggingEnabled) {
            Logger.info(logTag, "CountThreadBase start");
        }

        try {
            // Operation 10 or higher skips all counting and sends no completion message.
            if (operation < 10) {
                int countItems = Integer.MAX_VALUE;
                int i = 0;

                String path = null;
                // A resume processes exactly one list item, the one at resumeIndex.
                if (resumeIndex >= 0) {
                    // resume same operation
                    i = resumeIndex;
                    countItems = 1;
                } else if (resumeIndex == -1) {
                    countItems = Integer.MAX_VALUE;
                    i = 0;
                } else if (resumeIndex == -2) {
                    // statistiky
                    stats.reset();

                    // The full walk fills stats and the instance counters in one recursive pass
                    // starting at level 0.
                    countDirectory(rootPath, stats, 0, Integer.MAX_VALUE);
                    // -1 makes the list loop condition false at once, so this pass ends straight
                    // at the completion message.
                    countItems = -1;
                    i = 0;
                } else {
                    countItems = Integer.MAX_VALUE;
                    // ArrayList.get(-1) throws, so this case logs the error and breaks out of the
                    // loop on the first item.
                    i = -1;
                }

                // hlavni smycka
                String currentPath = null;
                while ((listItems != null) && (i < listItems.size()) && (countItems > 0)
                        && (stopCode != Integer.MAX_VALUE)) {
                    final FileEntry entry;
                    try {
                        // An index or cast failure ends the whole loop instead of skipping the
                        // item.
                        entry = (FileEntry) listItems.get(i);
                    } catch (final Exception e) {
                        Logger.fatal(logTag, "run_with_list::Error: " + e.getMessage());
                        break;
                    }

                    // bud filtr neni zapnut, nebo je zapnut a polozka uz byla testovana
                    if (!filterEnabled || (filterEnabled && ((entry.kind > 0) || (resumeIndex != -1)))) {
                        // kdyz je adresar, tak by se mel filesCount spocitat a nastavit
                        if (entry.isDirectory) {
                            // nepocitat list uz vybranych polozek v adresari
                            if (!entry.isSelected()) {
                                // Reached for unselected directory entries that pass the filter.
                                // The stats are reset per directory so that the values copied into
                                // the entry below belong to that directory alone.
                                stats.reset();

                                String pathBase;
                                // Entries in states 6 to 10 carry their own parent path, as set by
                                // fillFileEntry; the others are resolved against basePath.
                                if ((entry.state >= 6)
                                        && (entry.state <= 10)) {
                                    pathBase = entry.path;
                                } else {
                                    pathBase = basePath;
                                }
                                path = pathResolver.buildPathForEntry(pathBase, entry);
                                currentPath = path;

                                countDirectory(path, stats, 0, Integer.MAX_VALUE);

                                entry.count = stats.fileCount;
                                // dirCount receives the subdirectory count.
                                entry.dirCount = stats.dirCount;
                                // Long.MIN_VALUE marks a subtree that had a failed listing, while
                                // mode is 1.
                                if (stats.listFailed && (mode == 1)) {
                                    entry.size = Long.MIN_VALUE;
                                } else {
                                    entry.size = stats.size;
                                }
                                entry.timestamp = stats.timestamp;
                                // childCount counts all files and subdirectories at every depth,
                                // not only the direct children.
                                entry.childCount = stats.dirCount + stats.fileCount;

                                // soucet velikosti
                                if (stats.size > 0) {
                                    // Only positive sizes are added, which leaves out the
                                    // Long.MIN_VALUE failure marker.
                                    totalBytes += stats.size;
                                }
                            }
                        } else {
                            // Plain files are not visited on disk; their listed size is added to
                            // the item totals.
                            stats.itemSize += entry.size;
                            stats.itemCount++;
                        }
                    }

                    /*
                     * Posilej zpravy. Zobrazuj postup zpracovani
                     */
                    final long currentTime = System.currentTimeMillis();
                    final long timeElapsed = currentTime - lastNotifyTime;
                    // Uses the same throttle as countDirectory, so the interval holds across both
                    // loops.
                    if ((timeElapsed >= notifyIntervalMs) && (stopCode != Integer.MAX_VALUE)) {
                        sendNotify(currentPath, false);
                        lastNotifyTime = currentTime;
                    }

                    // countItems starts at 1 on a resume, which limits that case to a single
                    // iteration.
                    countItems--;
                    i++;
                }

                currentPath = path;

                // Sent even after a stop request, so the receiver always gets the completion code
                // for this requestId.
                sendNotify(currentPath, true);
            }

            // Thread.run does nothing here because no Runnable target was given.
            super.run();
        } catch (final Exception e) {
            // Any exception ends the run without a completion message; the nested catch keeps a
            // logging failure from escaping the thread.
            try {
                Logger.error(logTag, "CountThreadBase exception::" + e.getMessage());
            } catch (final Exception ignored) {
            }
        }

        if (AppState.loggingEnabled) {
            Logger.info(logTag, "CountThreadBase end");
        }
    } // metoda run
}
