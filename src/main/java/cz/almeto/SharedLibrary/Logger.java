/*
 * Writes each message to the Android system log and, when a log file could be opened, appends it
 * to that file with a timestamp and a level letter. All state is static. The first write runs init
 * on the static logFile if the constructor hasn't run yet, and init moves a file of 512 KiB or
 * more aside to a .bak name. A failure during init or a write is reported to the system log only
 * and never reaches callers. fatal, error, warn and info map to levels 5, 4, 3 and 2.
 */
package cz.almeto.SharedLibrary;

import android.os.Environment;
import android.util.Log;

import java.io.BufferedWriter;
import java.io.File;
import java.io.FileWriter;
import java.util.Date;

public final class Logger {

    public static File logFile = null;
    static BufferedWriter writer = null;
    static boolean initialized = false;
    public static boolean fallbackMode = false;
    static String tag = null;
    static LogListener listener = null;

    /**
     * The tag goes into the static field that all instances share. init keeps the first file it
     * was given, so a second constructor call does not change the path.
     */
    public Logger(File logFile, String tag) {
        this.tag = tag;
        init(logFile);
    }

    private static void writeLevel(int level, String tag, String message) {
        // initialized is set even when init fails, so a failed init is not retried. After such a
        // failure writer stays null and messages reach the system log only.
        if (writer == null && !initialized)
            init(logFile);

        try {
            Date now = new Date(System.currentTimeMillis());
            // Produces yyMMdd HH:mm:ss. getYear counts from 1900, so subtracting 100 leaves the
            // two digits after 2000, and getMonth is zero-based, hence the +1.
            String dateTime = String.format("%02d%02d%02d %02d:%02d:%02d",
                    now.getYear() - 100, now.getMonth() + 1, now.getDate(),
                    now.getHours(), now.getMinutes(), now.getSeconds());
            String lvl = null;

            // A level outside 0 to 5 writes nothing to the system log and puts "null" as the level
            // in the file line.
            switch (level) {
                case 0: //v
                    lvl = "V";
                    Log.v(tag, message);
                    break;
                case 1: //d
                    lvl = "D";
                    Log.d(tag, message);
                    break;
                case 2: //i
                    lvl = "I";
                    Log.i(tag, message);
                    break;
                case 3: //w
                    lvl = "W";
                    Log.w(tag, message);
                    break;
                case 4: //e
                    lvl = "E";
                    Log.e(tag, message);
                    break;
                // Fatal goes to the system log and the file exactly as an error does.
                case 5: //FATAL
                    lvl = "E";
                    Log.e(tag, message);
                    break;
            }

            // In fallback mode writer points at /dev/null, so this write succeeds and the text is
            // discarded.
            if (writer != null) {
                writer.write(">>" + dateTime + "|" + lvl + "|" + message + "\n");
                // Each line is flushed at once, so nothing waits in the buffer if the process
                // ends.
                writer.flush();
            }
        } catch (Exception e) {
            try {
                Log.e(tag, "MyLogger::level::Error: " + e.getMessage());
            } catch (Exception e2) {
            }
        } catch (Error e) {
            try {
                // Catching Error as well keeps failures such as running out of memory inside the
                // logger; the caller's tag is used here, not the static one.
                Log.e(tag, "MyLogger::level::Fatal error: " + e.getMessage());
            } catch (Exception e2) {
            }
        }


    }

    private static void init(File file) {
        try {
            //log filepath
            if (Logger.logFile == null) {
                // A bare file name has no parent, which gives a NullPointerException that the
                // catch below logs. The same happens when both logFile and file are null.
                if (!file.getParentFile().exists())
                    file.getParentFile().mkdirs();

                // Set only once; later init calls ignore their argument and reuse this path.
                Logger.logFile = file.getAbsoluteFile();
            }

            String state = Environment.getExternalStorageState();

            // The check is on external storage state, whatever directory the file is in. When
            // storage isn't mounted, the else branch points writer at /dev/null, sets
            // fallbackMode, and throws only so the catch logs the reason.
            if (state.equalsIgnoreCase(Environment.MEDIA_MOUNTED)) //media OK
            {
                // 512 * 1024 = 524288 bytes; at or above that the current file is renamed to
                // name.bak and FileWriter starts a new one. The rename result is not checked.
                if (Logger.logFile.length() >= (512 * 1024)) {
                    Logger.logFile.renameTo(new File(Logger.logFile.getAbsolutePath() + ".bak"));
                }

                // Append mode keeps earlier lines of a file that stayed below the limit.
                writer = new BufferedWriter(new FileWriter(Logger.logFile, true));
                fallbackMode = false;
            } else //if state != MEDIA_MOUNTED
            {
                //fallback - logging only to system log
                writer = new BufferedWriter(new FileWriter("/dev/null", true));
                fallbackMode = true;

                throw new Exception("Media /sdcard not mounted, MKC will log only to system log");
            }
        } catch (Exception e) {
            // Uses the static tag, which is null until the constructor has run.
            Log.e(tag, "MyLogger::Init::Error: " + e.getMessage());
        }

        // Runs after both success and failure, because the catch above doesn't return.
        initialized = true;
    }

    public static void fatal(String tag, String message) {
        writeLevel(5, tag, message);
    }

    public static void error(String tag, String message) {
        writeLevel(4, tag, message);
    }

    public static void warn(String tag, String message) {
        writeLevel(3, tag, message);
    }

    public static void info(String tag, String message) {
        writeLevel(2, tag, message);
    }
}
