/*
 * Source for the local file system: it hands out LocalFileItem objects, LocalImageReaderThread
 * readers and CountThread jobs that are given this source, and returns paths unchanged.
 */
package cz.almeto.SharedLibrary.files;

import android.content.Context;
import android.os.Handler;

import cz.almeto.SharedLibrary.fileops.CountThread;
import cz.almeto.SharedLibrary.fileops.ImageReaderThread;
import cz.almeto.SharedLibrary.fileops.LocalImageReaderThread;

import java.util.ArrayList;

public final class LocalFileSource extends FileSource
{
    // Vytvori proces pro zaznam
    @Override
    public final ImageReaderThread createProcess(Context context, FileEntry entry, int sizeLimit, Handler handler)
    {
        return new LocalImageReaderThread(context, entry, sizeLimit, handler);
    }
    // Vytvori polozku z cesty
    @Override
    public final FileItem createItem(String name)
    {
        // The new item keeps this source, and its listed children inherit it.
        return new LocalFileItem(name, this);
    }
    @Override
    public final CountThread createJob(int requestId, ArrayList items, String rootPath, String basePath, String title, int sourceId, Handler handler) {
        return new CountThread(requestId, items, rootPath, basePath, title, sourceId, handler, this);
    }

    public LocalFileSource() {

    }

    @Override
    public final String formatPath(String path)
    {
        // Returns the path unchanged; local paths need no formatting.
        return path;
    }
}
