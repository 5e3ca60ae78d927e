/*
 * Reads an image as a thumbnail, with a pixel budget of 768*1024 = 786432 and a thumbnail width of
 * 100. JPEG metadata is read from the file or from the bytes into meta. scaleBitmap stores a
 * scaled copy and its size in the FileEntry, then posts MSG_LOADED.
 */
package cz.almeto.SharedLibrary.fileops;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;

import com.drew.imaging.jpeg.JpegMetadataReader;
import com.drew.imaging.jpeg.JpegProcessingException;
import com.drew.imaging.jpeg.JpegSegmentReader;
import com.drew.metadata.Metadata;

import cz.almeto.SharedLibrary.files.FileEntry;

import java.io.ByteArrayInputStream;
import java.io.File;

public final class ScaledImageReaderThread extends LocalImageReaderThread {
    /**
     * Caller value, set and read back through setTag and getTag.
     */
    Object tag;
    private Metadata meta;

    public ScaledImageReaderThread(Context cx, FileEntry file, Handler h) {
        super(cx, file, 768 * 1024, h);
        this.targetWidth = 100;
    }

    @Override
    protected final void readFromFile(File file) throws JpegProcessingException {
        meta = JpegMetadataReader.extractMetadataFromJpegSegmentReader(new JpegSegmentReader(file));
    }

    public final void setTag(Object value) {
        tag = value;
    }

    @Override
    protected final void readFromBytes(byte[] data) throws JpegProcessingException {
        meta = JpegMetadataReader.extractMetadataFromJpegSegmentReader(new JpegSegmentReader(new ByteArrayInputStream(data)));
    }

    @Override
    protected final void scaleBitmap(BitmapFactory.Options opt) {
        if (imageFile == null || imageFile.thumbnail != null) {
            return;
        }
        // Height follows the decoded aspect ratio, so 800x600 with width 100 gives 100x75.
        // outWidth and outHeight hold the decoded size after sampling.
        float scale = (float) opt.outHeight / opt.outWidth;
        Bitmap scaled = Bitmap.createScaledBitmap(bitmap, targetWidth, (int) (scale * targetWidth), false);
        if (scaled != null) {
            imageFile.thumbnail = scaled;
            imageFile.imageWidth = (short) opt.outWidth;
            imageFile.imageHeight = (short) opt.outHeight;
            this.notifyLoaded();
        }
    }

    public final Object getTag() {
        return tag;
    }
}
