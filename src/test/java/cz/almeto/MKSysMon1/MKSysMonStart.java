/*
 * Runs the whole application inside one Robolectric test, feeding the shadowed ActivityManager and
 * TrafficStats with the host's own /proc figures so that the service's samples reflect real memory
 * and traffic. The service's binder is registered with the application shadow before the activity
 * is built, so the activity connects to that very instance. Real time and looper time advance
 * together in the wait loop. Each visible window is then drawn into a bitmap and saved as a PNG.
 */
package cz.almeto.MKSysMon1;

import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager;
import android.app.Application;
import android.app.Dialog;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.time.Duration;

import news.NewsServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowTrafficStats;

/**
 * The start command (mvn -q test -Dtest=MKSysMonStart): does the Android host's part. The Application
 * and the launcher activity are created as Android creates them, the real collector service is created
 * and its binder handed to the activity's bindService, the news stand-in serves its message, the main
 * looper runs for a few seconds while samples arrive, then the main screen (and any dialog over it)
 * is written to target/screens/ and the status line printed.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w480dp-h800dp")
public class MKSysMonStart {
    @Test
    public void start() throws Exception {
        hostCounters();
        // The news server is given the message file read as UTF-8 and is stopped at the end of the
        // run.
        NewsServer news = new NewsServer(0, new String(Files.readAllBytes(Paths.get("stubs/news/html_message_sysmon.txt")), "UTF-8"));
        Application app = RuntimeEnvironment.getApplication();
        Intent action = new Intent(MKSysMonService.class.getName()).setPackage(app.getPackageName());
        ServiceController<MKSysMonService> service = Robolectric.buildService(MKSysMonService.class, action).create();
        // Registered before the activity is built, so any bindService the activity makes for this
        // component receives this service's binder.
        shadowOf(app).setComponentNameAndServiceForBindService(
                new ComponentName(app, MKSysMonService.class), service.get().onBind(action));
        MKSysMonActivity activity = Robolectric.buildActivity(MKSysMonActivity.class,
                Intent.makeMainActivity(new ComponentName(app, MKSysMonActivity.class))).setup().get();
        // Fifty passes of 100 ms of real sleep plus 100 ms of looper time, about five seconds in
        // all; the counters are reread on every pass so each sample sees fresh host values instead
        // of a zero delta.
        for (int i = 0; i < 50; i++) {
            Thread.sleep(100);
            hostCounters();
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        }
        new File("target/screens").mkdirs();
        // Clears earlier screenshots so the directory holds only this run's files.
        for (File old : new File("target/screens").listFiles()) old.delete();
        shot(activity.getWindow().getDecorView(), "target/screens/main.png");
        int n = 0;
        // The set drops duplicate entries while keeping the order in which dialogs were shown;
        // only dialogs still showing with a window are saved, numbered from 1.
        for (Dialog d : new java.util.LinkedHashSet<>(ShadowDialog.getShownDialogs()))
            if (d.isShowing() && d.getWindow() != null)
                shot(d.getWindow().getDecorView(), "target/screens/dialog" + (++n) + "-" + d.getClass().getSimpleName() + ".png");
        System.out.println("status: " + activity.textView.getText());
        System.out.println("screenshots: target/screens/main.png and " + n + " dialog(s) showing over it");
        service.destroy();
        news.stop();
    }

    /** The host's memory and network counters (from /proc) as Android would report them. */
    private static void hostCounters() throws Exception {
        ActivityManager.MemoryInfo mem = new ActivityManager.MemoryInfo();
        for (String line : Files.readAllLines(Paths.get("/proc/meminfo")))
            if (line.startsWith("MemAvailable:")) mem.availMem = Long.parseLong(line.replaceAll("\\D", "")) * 1024;
        shadowOf((ActivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.ACTIVITY_SERVICE)).setMemoryInfo(mem);
        long rx = 0, tx = 0;
        // Sums every interface line; the two header lines of /proc/net/dev contain no colon and
        // are skipped.
        for (String line : Files.readAllLines(Paths.get("/proc/net/dev")))
            if (line.contains(":")) {
                // After the colon, field 0 is received bytes and field 8 is transmitted bytes, the
                // first transmit column.
                String[] f = line.substring(line.indexOf(':') + 1).trim().split("\\s+");
                rx += Long.parseLong(f[0]);
                tx += Long.parseLong(f[8]);
            }
        // The shadow takes an int, so totals past Integer.MAX_VALUE are clamped instead of
        // wrapping to a negative value.
        ShadowTrafficStats.setTotalRxBytes((int) Math.min(rx, Integer.MAX_VALUE));
        ShadowTrafficStats.setTotalTxBytes((int) Math.min(tx, Integer.MAX_VALUE));
    }

    private static void shot(View view, String file) throws Exception {
        // A view that has not been laid out reports 0 by 0, and a bitmap needs at least 1 by 1.
        Bitmap bitmap = Bitmap.createBitmap(Math.max(1, view.getWidth()), Math.max(1, view.getHeight()), Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(bitmap));
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }
}
