/*
 * Exercises the shared shell and system helpers against the host. It checks the formatting helpers
 * and loads processes whose CPU and memory are read for the test JVM's own pid. It also loads the
 * host mounts plus the given storage paths, and runs shell commands, checking exit codes, timeouts
 * and root requests. The tests expect a Linux-like host with /proc and a shell, and no su on it.
 */
package cz.almeto.SharedLibrary;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager;
import android.app.ActivityManager.RunningAppProcessInfo;
import android.content.Context;
import android.os.Environment;

import java.io.File;
import java.nio.file.Files;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ShellUtilsTest {

    private final Context context = RuntimeEnvironment.getApplication();

    @Test
    public void formatsSizesNumbersAndDurations() {
        // With null format, steps and units, defaults apply: 1536 bytes shows as 1.5 KB, and -1
        // stays in bytes.
        assertEquals("1.5 KB", ShellUtils.formatSize(null, 1536, null, null, (byte) 0));
        assertEquals("-1 B", ShellUtils.formatSize(null, -1, null, null, (byte) 0));
        // Here the units start at KB, so 2048 is divided once by 1024 and shows as 2.0 in the next
        // unit, MB.
        assertEquals("2.0 MB", ShellUtils.formatSize(new DecimalFormat("#,##0.0 "), 2048,
                new long[]{1024, 1024 * 1024, 1024 * 1024 * 1024}, new String[]{"KB", "MB", "GB", "?"}, (byte) 0));
        assertEquals("42", ShellUtils.formatNumber(new DecimalFormat("0"), 42));
        // 75 seconds is 1:15; 3725 seconds is 1 hour 2 minutes 5 seconds, so 1:02:05.
        assertEquals("1:15", ShellUtils.formatDuration(75));
        assertEquals("1:02:05", ShellUtils.formatDuration(3725));
        // A null text gives -1 rather than throwing.
        assertEquals(-1, ShellUtils.indexOf(null, "x"));
        assertEquals("/sdcard/", ShellUtils.withTrailingSlash("/sdcard"));
    }

    @Test
    public void loadsProcessesWithCpuAndMemoryFromProc() {
        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        // The JVM's real pid, so CPU and memory can be read for a live process.
        int pid = (int) ProcessHandle.current().pid();
        List<RunningAppProcessInfo> running = new ArrayList<>();
        running.add(new RunningAppProcessInfo("host.jvm", pid, new String[]{"host.jvm"}));
        // Pid 0 yields 0 memory, and its label is the application's label rather than the process
        // name.
        running.add(new RunningAppProcessInfo("cz.almeto.MKSysMon1", 0, new String[]{"cz.almeto.MKSysMon1"}));
        shadowOf(am).setProcesses(running);

        ArrayList all = ShellUtils.loadProcesses(context, 0, null);
        assertEquals(2, all.size());
        ProcessInfo jvm = (ProcessInfo) all.get(0), app = (ProcessInfo) all.get(1);
        // The first load reports 0 CPU for the JVM.
        assertEquals(0, jvm.cpuPercent);
        assertTrue(jvm.memoryBytes > 1 << 20);
        assertEquals("host.jvm", jvm.label);
        assertEquals("MK SysMon", app.label);
        assertEquals(0, app.memoryBytes);

        // Burns about 300 ms of CPU. burn appears in the failure message so the loop has an
        // observable result.
        long end = System.nanoTime() + 300_000_000L;
        double burn = 0;
        while (System.nanoTime() < end) burn += Math.sqrt(burn + 1);
        // A second load after the busy loop must report CPU use above 0.
        jvm = (ProcessInfo) ShellUtils.loadProcesses(context, 1, "JVM").get(0);
        assertTrue("cpu % " + jvm.cpuPercent + " " + burn, jvm.cpuPercent > 0);

        shadowOf(am).setProcesses(new ArrayList<>());
        // An empty process list gives an empty result.
        assertEquals(0, ShellUtils.loadProcesses(context, 0, null).size());
    }

    @Test
    public void loadsTheHostMountsAndTheStorages() throws Exception {
        String primary = Environment.getExternalStorageDirectory().getPath();
        String other = Files.createTempDirectory("usb").toString();
        List<MountInfo> mounts = new ArrayList<>(), storages = new ArrayList<>();
        // The null and empty entries are skipped. The two real paths give two storages, with the
        // primary first as kind 1 even though it is listed last.
        ShellUtils.loadMounts("tag", context, mounts, storages, new String[]{null, "", other, primary});

        assertEquals(2, storages.size());
        MountInfo first = storages.get(0);
        assertEquals(primary, first.ownPath);
        assertEquals(1, first.kind);
        assertEquals(new File(primary).getName(), first.title);
        assertTrue(first.totalSize > 0);
        assertEquals(other, storages.get(1).ownPath);
        assertEquals(2, storages.get(1).kind);
        // merged into a fresh MountInfo, the storage fills every field still unset there
        MountInfo merged = new MountInfo();
        merged.copyFrom(first);
        assertEquals(first.name, merged.name);
        assertEquals(first.mountPoint, merged.mountPoint);
        assertEquals(first.device, merged.device);
        assertEquals(first.kind, merged.kind);

        // The mount holding the primary storage must carry type 1 and the primary path. /proc must
        // appear with type 5 and kind -1.
        boolean sawHolder = false, sawProc = false;
        for (MountInfo mi : mounts) {
            if (mi.mountPoint.equals(first.mountPoint)) {
                sawHolder = true;
                assertEquals(1, mi.type);
                assertEquals(primary, mi.ownPath);
            }
            if (mi.mountPoint.equals("/proc")) {
                sawProc = true;
                assertEquals(5, mi.type);
                assertEquals(-1, mi.kind);
            }
        }
        assertTrue(sawHolder && sawProc);
    }

    @Test
    public void runsShellCommandsButNeverTheHostsSu() {
        // The command completes, so execute returns true, captures the output and reports exit
        // code 3.
        ShellCommand cmd = new ShellCommand("tag", context, "echo hi; exit 3", 10000);
        assertTrue(ShellUtils.execute(cmd, false));
        assertEquals(3, cmd.exitCode);
        assertEquals("hi\n", cmd.output.toString());

        // A 200 ms limit against a 5 second sleep gives false and exit code -1.
        ShellCommand slow = new ShellCommand("tag", context, "sleep 5", 200);
        assertFalse(ShellUtils.execute(slow, false));
        assertEquals(-1, slow.exitCode);

        // With root requested and no su, the call fails with -1 and the su message even with
        // unlimited time.
        ShellCommand root = new ShellCommand("tag", context, "echo root", Long.MAX_VALUE);
        assertFalse(ShellUtils.execute(root, true));
        assertEquals(-1, root.exitCode);
        assertEquals("su not found", root.output.toString());
        ShellCommand cat = new ShellCommand();
        cat.outputMode = 2;
        // runCommand reports the same su message, so it takes the su path as well.
        ShellUtils.runCommand("cat '/etc/hostname'", cat);
        assertFalse(cat.succeeded);
        assertEquals("su not found", cat.output.toString());
    }
}
