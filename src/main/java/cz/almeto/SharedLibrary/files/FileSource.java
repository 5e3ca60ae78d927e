/*
 * Base for a file source. Subclasses create items for paths, image reader and count threads, and
 * format paths. The shared helpers join a folder prefix and an entry or item name into a child
 * path.
 */
package cz.almeto.SharedLibrary.files;

import android.content.Context;
import android.os.Handler;

import cz.almeto.SharedLibrary.AppState;
import cz.almeto.SharedLibrary.Logger;
import cz.almeto.SharedLibrary.ShellUtils;
import cz.almeto.SharedLibrary.ViewIds;
import cz.almeto.SharedLibrary.fileops.CountThread;
import cz.almeto.SharedLibrary.fileops.ImageReaderThread;

import java.util.ArrayList;

public abstract class FileSource {


    public static byte MODE_NONE = -1;
    public static byte MODE_SINGLE = 1;
    public static byte MODE_MULTI = 2;
    public BrowserView view;
    public boolean active = false;

    public abstract FileItem createItem(String path);
    public abstract ImageReaderThread createProcess(Context context, FileEntry entry, int sizeLimit, Handler handler);
    public abstract CountThread createJob(int requestId, ArrayList items, String rootPath, String basePath, String title, int sourceId, Handler handler);
    public abstract String formatPath(String path);
    
    /**
     * Appends the name to the prefix as returned by ShellUtils.withTrailingSlash, swapping any
     * slash in the name for an underscore, so a/b becomes a_b. The swap is logged through
     * view.context, so view must be set before a name with a slash arrives.
     */
    public final String buildPathForEntry(String prefix, FileEntry entry) {
        String path=ShellUtils.withTrailingSlash(prefix);
        String name=entry.getName();

        if(name.contains("/")) {
            name=name.replace("/", "_");
            String message = String.format(view.context.getString(ViewIds.slashReplacedFormat), entry.getName(), name);
            Logger.info(AppState.sessionId, message);
        }
        
        return path+name;

    }

    /**
     * Same as buildPathForEntry but takes the name from a FileItem.
     */
    public final String buildPathForItem(final String prefix, final FileItem item) {
        final String path=ShellUtils.withTrailingSlash(prefix);
        String name=item.getName();

        if(name.contains("/")) {
            name=name.replace("/", "_");
            String message = String.format(view.context.getString(ViewIds.slashReplacedFormat), item.getName(), name);
            Logger.info(AppState.sessionId, message);
        }

        return path + name;

    }


}
