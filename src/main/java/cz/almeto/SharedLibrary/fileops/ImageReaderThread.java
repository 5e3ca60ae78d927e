/*
 * Decodes one image into a Bitmap on a worker thread and reports the outcome to a Handler. run
 * first lets the subclass resolve filePath. computeSampleSize then asks the subclass for the image
 * bounds and picks an inSampleSize. After that, up to three readImage/scaleBitmap attempts run,
 * and the sample size grows after each OutOfMemoryError. Subclasses supply path resolution, bounds
 * reading and decoding, may override scaleBitmap, and leave the decoded result in the bitmap
 * field. Unless the task is aborted, run ends by posting MSG_SUCCESS with this thread when bitmap
 * is set, or MSG_ERROR otherwise.
 */
package cz.almeto.SharedLibrary.fileops;

import android.app.Activity;
import android.content.Context;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Build;
import android.os.Handler;
import android.os.Message;
import android.widget.ImageView;

import com.drew.metadata.Metadata;

import cz.almeto.SharedLibrary.Logger;
import cz.almeto.SharedLibrary.files.FileEntry;
import cz.almeto.SharedLibrary.files.FileSource;
import cz.almeto.SharedLibrary.files.SourcePath;

import javax.microedition.khronos.egl.EGL10;
import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.egl.EGLContext;
import javax.microedition.khronos.egl.EGLDisplay;

public abstract class ImageReaderThread extends WorkerTask {
    /**
     * Message codes for the handler. Each is sent as both what and arg1. MSG_SUCCESS, MSG_ERROR
     * and MSG_OOM_FATAL carry this thread as obj, and MSG_SAMPLEDOWN carries the failed attempt
     * number in arg2.
     */
    public static final int MSG_SUCCESS = 89891000, MSG_LOADED = 89892000, MSG_ERROR = 89891001, MSG_OOM_FATAL = 89891002, MSG_SAMPLEDOWN = 89891004;

    /**
     * Original pixel size stored by the bounds pass in computeSampleSize, not the decoded, sampled
     * size.
     */
    public int imageWidth;
    public int imageHeight;
    public long fileSize;
    /**
     * Thumbnail width used by subclasses; setLargeTargetSize sets it to 200.
     */
    public int targetWidth;
    public Bitmap bitmap;

    protected Metadata metadata = null;
    protected String threadName;
    protected String filePath;
    protected SourcePath pathProvider;
    protected FileEntry imageFile;
    protected FileSource source;

    boolean logMemory = true;
    /**
     * Cached GL texture limit. Zero or less means it has not been queried yet, and the software
     * path resets it to -1.
     */
    short maxTextureSize = -1;
    /**
     * Pixel budget used by the software path of computeSampleSize.
     */
    int requestedSize;

    public ImageReaderThread(String name, Context cx, FileEntry file, int sizeLimit, Handler h) {
        super(cx, h);
        this.threadName = name;
        this.filePath = null;
        this.pathProvider = null;
        this.imageFile = file;
        this.requestedSize = sizeLimit;
        this.source = null;
    }

    /**
     * Runs readBounds with inJustDecodeBounds set, stores the original size and chooses a sample
     * size. With hardware acceleration it needs context to be an Activity and limits each side to
     * the GL texture size; otherwise it divides the pixel count by sizeLimit. Any exception is
     * logged and the current value of scala is returned, which is 1 if the failure came before a
     * choice.
     */
    private int computeSampleSize(int sizeLimit) {
        int scala = 1;
        try {
            BitmapFactory.Options opt = new BitmapFactory.Options();
            opt.inJustDecodeBounds = true;
            this.readBounds(opt);

            double origWidth = imageWidth = opt.outWidth;
            double origHeight = imageHeight = opt.outHeight;

            boolean hardwareAcc = false;
            boolean hardwareForced = false;
            // Acceleration is checked only from API 11 up; below that both flags stay false and
            // the software path is taken.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
                ImageView dummy = new ImageView(context);
                PackageManager pm = context.getPackageManager();

                ActivityInfo infos = null;
                try {
                    infos = pm.getActivityInfo(((Activity) context).getComponentName(), PackageManager.GET_CONFIGURATIONS);
                } catch (PackageManager.NameNotFoundException e) {
                    e.printStackTrace();
                }

                // hardwareForced tests a bit of the activity's declared flags, while hardwareAcc
                // asks the window's decor view.
                hardwareForced = (infos.flags & 0x1000000) > 0;
                hardwareAcc = ((Activity) context).getWindow().getDecorView().isHardwareAccelerated();
                }

            if (hardwareAcc || hardwareForced) {
                // The limit is queried once per instance; a non-positive result falls back to
                // 4096.
                if (maxTextureSize <= 0) {
                    int auxMax = queryMaxTextureSize();
                    if (auxMax > 0)
                        maxTextureSize = (short) auxMax;
                    else
                        maxTextureSize = 4096;
                    String debug = "We detected FORCED HW acceleration, max picture resolution is limited by OpenGL capabilities"
                            + "\nMax texture size = " + maxTextureSize;
                    Logger.info(threadName, debug);
                }
                // Hardware path takes the larger side ratio to the limit, rounded up, then to an
                // even number and up to a power of two, as the decoder rounds inSampleSize down to
                // one. E.g. 5000x3000 with limit 2048: ceil(2.44) = 3, bumped to 4; 5 goes to 8.
                scala = (int) Math.ceil(Math.max(origWidth / maxTextureSize, origHeight / maxTextureSize));
                if (scala % 2 != 0) {
                    scala += 1;
                }
                scala = Integer.highestOneBit(scala * 2 - 1);
            } else {
                // Software path takes the ratio of pixel count to budget, rounded up. For example,
                // 4000x3000 with a budget of 786432 gives ceil(15.26) = 16. Resetting
                // maxTextureSize makes a later hardware call query the limit again.
                scala = (int) Math.ceil((origWidth * origHeight) / sizeLimit);
                maxTextureSize = -1;
            }
        } catch (Exception e) {
            e.printStackTrace();
            String detailed = String.format(this.threadName + "::computeSampleSize::" + "Error: %s\n%s", e.getMessage(),
                    imageFile != null ? imageFile.getName() : filePath);
            Logger.warn(threadName, detailed);
        }
        return scala;
    }

    /**
     * Logs heap figures in MB. freeFromHeap is the room the heap can still grow (max minus total),
     * raised to the free space inside the current heap if that is larger. For example, max 256,
     * total 100 and free 20 give 156 MB, shown as 60%.
     */
    private void logMemoryUsage() {
        int maxHeap = (int) (Runtime.getRuntime().maxMemory() / 1048576f);
        int freeHeap = (int) (Runtime.getRuntime().freeMemory() / 1048576);
        int totalHeap = (int) (Runtime.getRuntime().totalMemory() / 1048576);
        int freeFromHeap = maxHeap - totalHeap;
        if (freeFromHeap <= freeHeap)
            freeFromHeap = freeHeap;
        float percentsFree = ((float) freeFromHeap / maxHeap) * 100;
        percentsFree = (int) percentsFree;
        Logger.info(this.threadName,
                toString()
                        + "max heap= " + maxHeap + "M; total heap = " + totalHeap + "M; free heap = " + freeHeap
                        + "M; in res = " + freeFromHeap + "(" + (int) percentsFree + "%)");
    }

    /**
     * Decodes into bitmap using opt. run treats a null bitmap after this call as a failed attempt
     * and tries again.
     */
    protected abstract void readImage(BitmapFactory.Options opt);

    /**
     * Must fill opt.outWidth and opt.outHeight. It is called with inJustDecodeBounds set, after
     * resolvePath.
     */
    protected abstract void readBounds(BitmapFactory.Options opt);

    private void sendErrorMessage() {
        Message msg = handler.obtainMessage(MSG_ERROR, MSG_ERROR, -1, this);
        handler.sendMessage(msg);
    }

    /**
     * Returns the largest EGL_MAX_PBUFFER_WIDTH over all configs of the default display, or 0 when
     * there are none. eglGetConfigs is first called with a null array only to learn the count,
     * then again to fill the array, and the display is terminated afterwards.
     */
    private int queryMaxTextureSize() {

        int maximumTextureSize = 0;

        EGL10 egl = (EGL10) EGLContext.getEGL();
        EGLDisplay display = egl.eglGetDisplay(EGL10.EGL_DEFAULT_DISPLAY);
        egl.eglInitialize(display, new int[2]);

        int[] configsCount = new int[1];
        egl.eglGetConfigs(display, null, 0, configsCount);

        EGLConfig[] configs = new EGLConfig[configsCount[0]];
        egl.eglGetConfigs(display, configs, configsCount[0], configsCount);

        int[] value = new int[1];
        for (int i = 0; i < configsCount[0]; i++) {
            egl.eglGetConfigAttrib(display, configs[i], EGL10.EGL_MAX_PBUFFER_WIDTH, value);
            if (maximumTextureSize < value[0]) maximumTextureSize = value[0];
            Logger.info(this.threadName, Integer.toString(value[0]));
        }

        egl.eglTerminate(display);

        Logger.info(this.threadName, "Maximum GL texture size: "
                + Integer.toString(maximumTextureSize));
        return maximumTextureSize;
    }

    @Override
    protected final void notifySuccess() {
        Message msg = handler.obtainMessage(MSG_SUCCESS, MSG_SUCCESS, -1, this);
        handler.sendMessage(msg);
    }

    /**
     * Posts MSG_LOADED with no object; ScaledImageReaderThread sends it once a thumbnail is
     * stored.
     */
    protected final void notifyLoaded() {
        Message msg = handler.obtainMessage(MSG_LOADED, MSG_LOADED, -1, null);
        handler.sendMessage(msg);
    }

    /**
     * Hook run after each readImage inside the OOM guard; it does nothing here.
     */
    protected void scaleBitmap(BitmapFactory.Options opt) {

    }

    /**
     * Must set filePath before decoding; run ignores the returned value.
     */
    protected abstract boolean resolvePath();

    public final FileEntry getImageFile() {
        return imageFile;
    }

    /**
     * Doubles the thumbnail width that ScaledImageReaderThread sets by default.
     */
    public final void setLargeTargetSize() {
        targetWidth = 200;
    }

    @Override
    public void run() {
        // Decoding runs only with a non-empty filePath or a non-null imageFile, because && binds
        // before ||. Otherwise run goes straight to reporting, which posts MSG_ERROR unless
        // aborted, since bitmap is null.
        if (this.filePath != null && this.filePath.length() > 0 || this.imageFile != null) {
            if (logMemory) {
                this.logMemoryUsage();
            }
            try {
                this.resolvePath();
                if (!isAborted()) {
                    if (!isAborted()) {
                        // RGB_565 uses 2 bytes per pixel, and inScaled false keeps density scaling
                        // from changing the decoded size.
                        BitmapFactory.Options opt = new BitmapFactory.Options();
                        opt.inScaled = false;
                        opt.inPreferredConfig = android.graphics.Bitmap.Config.RGB_565;
                        opt.inSampleSize = computeSampleSize(requestedSize);
                        opt.inDither = false;
                        opt.inJustDecodeBounds = false;
                        opt.inPurgeable = true;
                        Message msg = null;
                        // The loop leaves early once bitmap is set. A null result without an
                        // exception is tried again with unchanged options.
                        for (int attempt = 1; !isAborted() && attempt <= 3; attempt++) {
                            if (this.bitmap != null) {
                                break;
                            }
                            try {
                                this.readImage(opt);
                                this.scaleBitmap(opt);
                            } catch (OutOfMemoryError ex) {
                                // On OOM it reports the attempt (the third as fatal), drops the
                                // bitmap, requests GC and waits 250 ms before retrying with a
                                // larger sample size.
                                String detailed = "ImageReaderThread::read::OOM :" + ex.getMessage();
                                Logger.warn(threadName, detailed);
                                if (attempt < 3) {
                                    msg = handler.obtainMessage(MSG_SAMPLEDOWN, MSG_SAMPLEDOWN, attempt, null);
                                    handler.sendMessage(msg);
                                } else {
                                    // After this notice the loop ends, and run still posts
                                    // MSG_ERROR at the end because bitmap stays null.
                                    msg = handler.obtainMessage(MSG_OOM_FATAL, MSG_OOM_FATAL, -1, this);
                                    handler.sendMessage(msg);
                                }
                                bitmap = null;
                                System.gc();
                                // Sleep for a few milliseconds
                                try {
                                    Thread.sleep(250);
                                } catch (Exception e) {
                                }
                                // The sample size grows by 1, then by 2, so 4 becomes 5 and then
                                // 7. The +4 after the third attempt is never used, because the
                                // loop ends there.
                                if (attempt == 1) opt.inSampleSize += 1;
                                else if (attempt == 2) opt.inSampleSize += 2;
                                else if (attempt == 3) opt.inSampleSize += 4;
                            } catch (Exception ex) {
                                // Other errors are not retried: attempt is pushed past 3 to end
                                // the loop, and the end of run reports the error.
                                String detailed = String.format("ImageReaderThread::read::Error: %s\n%s", ex.getMessage(),
                                        imageFile != null ? imageFile.getName() : filePath);
                                Logger.warn(threadName, detailed);
                                bitmap = null;
                                attempt = 127;
                            }
                        }

                        if (bitmap == null) {
                            String detailed = String.format("ImageReaderThread::read::Error: Could not open file %s",
                                    imageFile != null ? imageFile.getName() : filePath);
                            Logger.error(threadName, detailed);
                        }
                    }
                }
            } catch (OutOfMemoryError ex) {
                String detailed = "ImageReaderThread::run::OOM :" + ex.getMessage();
                Logger.error(threadName, detailed);
            } catch (Exception ex) {
                String detailed = "ImageReaderThread::run::Error: " + ex.getMessage();
                Logger.error(threadName, detailed);
            }
            if (logMemory)
                this.logMemoryUsage();
        }
        if (!isAborted()) {
            if (this.bitmap != null) {
                this.notifySuccess();
            } else {
                this.sendErrorMessage();
            }
        }
    }
}
