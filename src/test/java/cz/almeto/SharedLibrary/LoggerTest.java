/*
 * Tests the static file logger. With external storage mounted, constructing the logger on a file
 * in a subfolder that does not yet exist, then calling warn and fatal, must write two lines. Each
 * line holds a marker, a timestamp, a level letter and the message. The logger's static fields are
 * cleared before and after each test so no file or writer carries over.
 */
package cz.almeto.SharedLibrary;

import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.os.Environment;

import java.io.File;
import java.nio.file.Files;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowEnvironment;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class LoggerTest {

    @Before
    @After
    public void resetLogger() {
        Logger.logFile = null;
        Logger.writer = null;
        Logger.initialized = false;
    }

    @Test
    public void writesLevelAndMessageToTheLogFileWhenStorageIsMounted() throws Exception {
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        // The sub folder is not created here, so the logger itself must create the parent
        // directory.
        File file = new File(Files.createTempDirectory("log").toFile(), "sub/app.log");

        new Logger(file, "tag");
        Logger.warn("tag", "disk nearly full");
        Logger.fatal("tag", "crashed");

        String text = new String(Files.readAllBytes(file.toPath()), "UTF-8");
        // Each line is ">>", six digits, a time, then the level between bars: W for warn, E for
        // fatal. (?s) lets ".*" span the first line's text.
        assertTrue(text, text.matches("(?s)>>\\d{6} \\d\\d:\\d\\d:\\d\\d\\|W\\|disk nearly full\n>>.*\\|E\\|crashed\n"));
    }
}
