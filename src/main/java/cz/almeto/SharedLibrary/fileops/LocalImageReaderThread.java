/*
 * Reads an image from a local path. resolvePath builds filePath first. readBounds then decodes
 * just the bounds, either straight from the file or, when the app cannot read the file, from bytes
 * fetched with a shell cat command and kept in imageBytes. readImage decodes the full bitmap from
 * the same source and reuses those bytes, so readBounds must run before it. readFromFile and
 * readFromBytes are empty metadata hooks, and their failures are only logged.
 */
package cz.almeto.SharedLibrary.fileops;

import android.content.Context;
import android.graphics.BitmapFactory;
import android.os.Handler;

import cz.almeto.SharedLibrary.Logger;
import cz.almeto.SharedLibrary.ShellCommand;
import cz.almeto.SharedLibrary.ShellUtils;
import cz.almeto.SharedLibrary.ViewIds;
import cz.almeto.SharedLibrary.files.FileEntry;

import java.io.File;

public class LocalImageReaderThread extends ImageReaderThread {
    private ShellCommand shellCommand;
    /**
     * Whole file content from the shell read; readBounds fills it and readImage reuses it.
     */
    byte[] imageBytes;

    public LocalImageReaderThread(Context context, FileEntry file, int sizeLimit, Handler h) {
        super("LOCALImageReaderThread", context, file, sizeLimit, h);
    }

    @Override
    protected final void readBounds(BitmapFactory.Options opt) {
        if (imageFile != null) {
            if (ShellUtils.isReadable(filePath)) {
                BitmapFactory.decodeFile(filePath, opt);
            } else {
                if (shellCommand == null) shellCommand = new ShellCommand();
                shellCommand.outputMode = 2;
                // Escape single quotes so the path stays one shell argument
                String cmd = String.format("cat '%s'", filePath.replace("'", "'\\''"));
                ShellUtils.runCommand(cmd, shellCommand);
                // On failure imageBytes stays null, and readImage then logs that the file cannot be
                // read.
                if (shellCommand.succeeded) {
                    imageBytes = shellCommand.output.getBuffer().toByteArray();
                    BitmapFactory.decodeByteArray(imageBytes, 0, imageBytes.length, opt);
                }
            }
        } else {
            // Without a FileEntry there is no shell fallback; the path is decoded directly.
            BitmapFactory.decodeFile(filePath, opt);
        }
    }

    protected void readFromFile(File file) throws com.drew.imaging.jpeg.JpegProcessingException {
    }

    protected void readFromBytes(byte[] data) throws com.drew.imaging.jpeg.JpegProcessingException {
    }

    @Override
    protected final void readImage(BitmapFactory.Options opt) {
        if (imageFile != null) {
            // With a FileEntry the size is taken from the entry; without one it comes from
            // File.length.
            fileSize = imageFile.size;
            if (ShellUtils.isReadable(filePath)) {
                File imgLocal = new File(filePath);
                bitmap = BitmapFactory.decodeFile(filePath, opt);

                // Metadata errors are only logged, and the decoded bitmap is kept.
                try {
                    readFromFile(imgLocal);
                } catch (Exception e) {
                    Logger.warn(this.threadName, this.threadName + "::readStream::meta::Error: "
                            + e.getMessage());
                }
            } else {
                if (imageBytes != null) {
                    bitmap = BitmapFactory.decodeByteArray(imageBytes, 0, imageBytes.length, opt);

                    try {
                        readFromBytes(imageBytes);
                    } catch (Exception e) {
                        Logger.warn(this.threadName, this.threadName + "::readStream::meta::Error: "
                                + e.getMessage());
                    }
                } else {
                    Logger.error(threadName, context.getString(ViewIds.cannotReadFile, filePath));
                }
            }
        } else {
            File local = new File(filePath);
            // A missing file is logged and bitmap stays null, so run counts the attempt as failed.
            if (!local.exists()) {
                Logger.error(threadName, context.getString(ViewIds.fileNotFound, local.getAbsolutePath()));

            } else {
                fileSize = local.length();
                bitmap = BitmapFactory.decodeFile(filePath, opt);

                try {
                    readFromFile(local);
                } catch (Exception e) {
                    Logger.warn(this.threadName, this.threadName + "::readStream::meta::Error: "
                            + e.getMessage());
                }
            }
        }
    }

    @Override
    protected final boolean resolvePath() {
        if (imageFile != null) {
            String parentFilePath;
            if (imageFile.path != null && imageFile.path.length() > 0) {
                parentFilePath = imageFile.path;
            } else {
                parentFilePath = pathProvider.getRoot();
            }
            if (!parentFilePath.endsWith("/"))
                parentFilePath += "/";
            parentFilePath += imageFile.getName();
            filePath = parentFilePath;
        } else {
            filePath = pathProvider.buildPath();
        }
        return true;
    }
}
