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
    public final ImageReaderThread createProcess(Context context, FileEntry fileentry, int i, Handler handler)
    {
        // Each call creates a new reader thread, and nothing here starts it.
        return new LocalImageReaderThread(context, fileentry, i, handler);
    }
    // Vytvori polozku z cesty
    @Override
    public final FileItem createItem(String name)
    {
        // The name is treated as a filesystem path and wrapped in a java.io.File.
        return new LocalFileItem(name, this);
    }
    @Override
    public final CountThread createJob(int mode, ArrayList names, String fileName, String sourcePath, String destPath, int labelId, Handler handler) {
        final CountThread apb;
        // The job is handed this source so it can create items and paths of the local kind.
        apb= new CountThread(mode, names, fileName, sourcePath, destPath, labelId, handler, this);
        return apb;
    }

    public LocalFileSource() {

    }

    @Override
    public final String formatPath(String path)
    {
        // Local paths need no conversion, so the input is returned unchanged.
        return path;
    }
}
