/*
 * Gathers system facts for the app's screens and turns them into display values. Process rows come
 * from ActivityManager plus /proc. CPU use is derived from the tick difference against the sample
 * that the previous call kept per pid in cpuSamples. Shell commands go through execute or
 * runCommand, and both end in run: it starts a process, drains its output on a second thread into
 * the ShellCommand, waits with an optional timeout, then records the exit code. loadMounts parses
 * /proc/mounts once and builds both the storage list and the full mount list; the rest are
 * stateless formatters and view or dialog builders.
 */
package cz.almeto.SharedLibrary;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.content.res.ColorStateList;
import android.content.res.TypedArray;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Environment;
import android.os.SystemClock;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import com.google.android.gms.ads.AdView;

import cz.almeto.SharedLibrary.adapter.FileListAdapter;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.InputStream;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.TimeUnit;

/**
 * Shell, process, mount, formatting and dialog helpers shared by the app's screens.
 */
public final class ShellUtils {

    /**
     * Used as the log tag by loadProcesses. It is public and not final, so any caller may change
     * it for every later call.
     */
    public static String logTag = "MKSyysMon";

    /** Android's places of su; the build machine's own su is never used. */
    static final String[] SU_PATHS = {"/system/bin/su", "/system/xbin/su", "/sbin/su", "/su/bin/su"};

    /**
     * File system types that category files under 5; this list is checked before the /dev/ device
     * test.
     */
    static final String[] KERNEL_FS = {"proc", "sysfs", "devpts", "debugfs", "cgroup", "cgroup2", "selinuxfs",
            "securityfs", "pstore", "configfs", "tracefs", "bpf", "mqueue", "hugetlbfs"};

    /** pid -> {cpu ticks, sample time in ms} of the previous loadProcesses call. */
    static final HashMap<Integer, long[]> cpuSamples = new HashMap<Integer, long[]>();

    private ShellUtils() {
    }

    /**
     * A null list gives -1, the same as an absent string, so callers need not test for null.
     */
    public static int indexOf(List list, String s) {
        return list == null ? -1 : list.indexOf(s);
    }

    public static boolean isReadable(String path) {
        return new File(path).canRead();
    }

    public static boolean isWritable(String path) {
        return new File(path).canWrite();
    }

    /**
     * Adds a slash only when it is missing: "/sdcard" becomes "/sdcard/", and "/sdcard/" stays as
     * it is.
     */
    public static String withTrailingSlash(String prefix) {
        return prefix.endsWith("/") ? prefix : prefix + "/";
    }

    // ---------------------------------------------------------------- processes

    public static ArrayList loadProcesses(Context context, long intervalSec, String filter) {
        // On any failure this list is returned as it stands, so the caller gets a partial or empty
        // list, never an exception.
        ArrayList list = new ArrayList();
        try {
            ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
            List<ActivityManager.RunningAppProcessInfo> running = am.getRunningAppProcesses();
            // The system may return null instead of an empty list; that yields an empty result.
            if (running == null)
                return list;
            PackageManager pm = context.getPackageManager();
            long now = SystemClock.elapsedRealtime();
            // The filter is lower-cased once here. contains lower-cases each candidate, so
            // matching ignores case. An empty or null filter keeps every process.
            String f = filter == null ? "" : filter.toLowerCase(Locale.ROOT);
            for (ActivityManager.RunningAppProcessInfo rp : running) {
                ProcessInfo pi = new ProcessInfo();
                pi.processName = rp.processName;
                pi.pid = rp.pid;
                // The first package of the process names it for the package manager lookup; with
                // no package list, the process name is tried instead.
                pi.packageName = rp.pkgList != null && rp.pkgList.length > 0 ? rp.pkgList[0] : rp.processName;
                pi.label = rp.processName;
                try {
                    // For an unknown package the label stays the process name, and icon and
                    // systemApp keep their defaults.
                    ApplicationInfo ai = pm.getApplicationInfo(pi.packageName, 0);
                    CharSequence label = pm.getApplicationLabel(ai);
                    if (label != null)
                        pi.label = label.toString();
                    pi.icon = pm.getApplicationIcon(ai);
                    pi.systemApp = (byte) ((ai.flags & ApplicationInfo.FLAG_SYSTEM) != 0 ? 1 : 0);
                } catch (Exception e) {
                    // unknown package: name as label, no icon
                }
                // A filtered-out process skips the /proc reads and leaves its cpuSamples entry
                // untouched.
                if (f.length() > 0 && !(contains(pi.processName, f) || contains(pi.label, f)))
                    continue;
                // The tick count is read outside the lock; only map access must be serialized,
                // because cpuSamples is shared by all callers.
                long ticks = readCpuTicks(pi.pid);
                synchronized (cpuSamples) {
                    long[] prev = cpuSamples.get(pi.pid);
                    // A percentage is computed only from the second sighting of a pid onward, and
                    // only when the count did not drop, which a reused pid would cause; otherwise
                    // cpuPercent keeps its default. Example: 50 more ticks over 1000 ms gives 50 *
                    // 10 * 100 / 1000 = 50.
                    if (intervalSec > 0 && prev != null && ticks >= prev[0]) {
                        long ms = now - prev[1];
                        // A non-positive elapsed time falls back to the requested interval, so the
                        // division never divides by zero.
                        if (ms <= 0)
                            ms = intervalSec * 1000;
                        // 100 ticks per second: ticks * 10 ms of CPU time
                        pi.cpuPercent = (int) ((ticks - prev[0]) * 10 * 100 / ms);
                    }
                    // The sample is stored on every pass, including the first, so the next call
                    // has a baseline.
                    cpuSamples.put(pi.pid, new long[]{ticks, now});
                }
                // KB is converted to bytes and clamped, so an RSS above about 2 GB shows as
                // Integer.MAX_VALUE instead of wrapping negative.
                pi.memoryBytes = (int) Math.min(Integer.MAX_VALUE, readRssKb(pi.pid) * 1024);
                list.add(pi);
            }
        } catch (Exception e) {
            Logger.error(logTag, "ShellUtils::loadProcesses::Error: " + e.getMessage());
        }
        return list;
    }

    private static boolean contains(String s, String lowerPart) {
        return s != null && s.toLowerCase(Locale.ROOT).contains(lowerPart);
    }

    /** utime + stime (fields 14-15) of /proc/pid/stat, 0 when unreadable. */
    static long readCpuTicks(int pid) {
        try (BufferedReader r = new BufferedReader(new FileReader("/proc/" + pid + "/stat"))) {
            String line = r.readLine();
            // the name in parentheses may hold spaces: count fields after it (field 3 onwards)
            String[] f = line.substring(line.lastIndexOf(')') + 2).split(" ");
            // Field 14 counted from field 3 is index 11, and field 15 is index 12. A missing file,
            // a short line or a bad number lands in the catch and gives 0.
            return Long.parseLong(f[11]) + Long.parseLong(f[12]);
        } catch (Exception e) {
            return 0;
        }
    }

    /** VmRSS of /proc/pid/status in KB, 0 when unreadable. */
    static long readRssKb(int pid) {
        try (BufferedReader r = new BufferedReader(new FileReader("/proc/" + pid + "/status"))) {
            String line;
            // Example line "VmRSS:   12345 kB": the text after the 6-character prefix is trimmed,
            // and its first word, 12345, is the value. A file without that line gives 0.
            while ((line = r.readLine()) != null)
                if (line.startsWith("VmRSS:"))
                    return Long.parseLong(line.substring(6).trim().split("\\s+")[0]);
        } catch (Exception e) {
            // unreadable
        }
        return 0;
    }

    // ---------------------------------------------------------------- shell

    static String findSu() {
        // The first existing path in SU_PATHS order wins; null means none exists.
        for (String p : SU_PATHS)
            if (new File(p).exists())
                return p;
        return null;
    }

    public static boolean execute(ShellCommand cmd, boolean root) {
        // Output is cleared first, so it holds only this run, including any error text written
        // below.
        cmd.output.getBuffer().reset();
        String sh = "sh";
        if (root) {
            // A root run uses su -c in place of sh; without su the call fails before any process
            // starts.
            sh = findSu();
            if (sh == null) {
                write(cmd, "su not found");
                Logger.error(cmd.logTag, "ShellUtils::execute::" + cmd.commandLine + ": su not found");
                return false;
            }
        }
        // Standard error is merged into output. The result is true whenever the process ran to its
        // end, whatever its exit code; exitCode tells whether it succeeded.
        return run(new ProcessBuilder(sh, "-c", cmd.commandLine).redirectErrorStream(true), cmd, cmd.timeoutMs);
    }

    public static void runCommand(String cmdLine, ShellCommand sc) {
        // Unlike execute, this always runs as root, discards standard error and decides success
        // itself.
        sc.output.getBuffer().reset();
        sc.succeeded = false;
        String su = findSu();
        if (su == null) {
            write(sc, "su not found");
            return;
        }
        ProcessBuilder pb = new ProcessBuilder(su, "-c", cmdLine).redirectError(new File("/dev/null"));
        // True only when the process finished within the timeout and exited with 0.
        sc.succeeded = run(pb, sc, sc.timeoutMs) && sc.exitCode == 0;
    }

    private static void write(ShellCommand cmd, String text) {
        // Appends to whatever the command already printed; it never replaces it.
        byte[] b = text.getBytes();
        cmd.output.getBuffer().write(b, 0, b.length);
    }

    private static boolean run(ProcessBuilder pb, final ShellCommand cmd, long timeoutMs) {
        Process p;
        try {
            // A failed start leaves exitCode untouched and puts the reason into output.
            p = pb.start();
        } catch (Exception e) {
            write(cmd, "cannot run: " + e.getMessage());
            return false;
        }
        final InputStream in = p.getInputStream();
        // Output is drained on its own thread while this one waits; a process that fills its pipe
        // buffer would otherwise block and never finish.
        Thread reader = new Thread() {
            @Override
            public void run() {
                byte[] buf = new byte[8192];
                int n;
                try {
                    // The loop stops at end of stream. Writes lock output because the timeout path
                    // appends to it from the waiting thread.
                    while ((n = in.read(buf)) > 0)
                        synchronized (cmd.output) {
                            cmd.output.getBuffer().write(buf, 0, n);
                        }
                } catch (Exception e) {
                    // stream closed
                }
            }
        };
        reader.start();
        try {
            // Long.MAX_VALUE, the ShellCommand default, means no time limit.
            if (timeoutMs == Long.MAX_VALUE)
                p.waitFor();
            else if (!p.waitFor(timeoutMs, TimeUnit.MILLISECONDS)) {
                // On timeout the process is killed, and the reader gets up to one second to flush
                // what it has read before the marker is appended; exitCode stays unset.
                p.destroyForcibly();
                reader.join(1000);
                synchronized (cmd.output) {
                    write(cmd, "\ntimed out");
                }
                return false;
            }
            // Joining the reader before taking the exit code ensures output is complete by the
            // time the caller sees the result.
            reader.join();
            cmd.exitCode = p.exitValue();
            return true;
        } catch (InterruptedException e) {
            // An interrupt of the waiting thread kills the process and reports failure.
            p.destroyForcibly();
            write(cmd, "interrupted");
            return false;
        }
    }

    public static void remount(String tag, Context context, MountInfo mi, int mode) {
        // Mode 0 remounts read-only and any other value read-write, followed by the device and
        // mount point, run as root with a 10 second limit.
        execute(new ShellCommand(tag, context, "mount -o remount," + (mode == 0 ? "ro" : "rw") + " "
                + mi.device + " " + mi.mountPoint, 10000), true);
    }

    // ---------------------------------------------------------------- mounts

    public static void loadMounts(String tag, Context context, List allMounts, List storages, String[] defaultPaths) {
        // Both lists are cleared first. If /proc/mounts cannot be read, storages are still built
        // without mount data, and allMounts stays empty.
        allMounts.clear();
        storages.clear();
        ArrayList<String[]> lines = new ArrayList<String[]>();
        try (BufferedReader r = new BufferedReader(new FileReader("/proc/mounts"))) {
            String line;
            while ((line = r.readLine()) != null) {
                String[] f = line.split(" ");
                // Each line holds device, mount point, type and options, then more fields,
                // separated by spaces; shorter lines are dropped.
                if (f.length >= 4)
                    lines.add(f);
            }
        } catch (Exception e) {
            Logger.error(tag, "ShellUtils::loadMounts::Error: " + e.getMessage());
        }

        ArrayList<String> paths = new ArrayList<String>();
        // The primary external storage always comes first; extra paths count only when they exist.
        paths.add(Environment.getExternalStorageDirectory().getPath());
        if (defaultPaths != null)
            for (String p : defaultPaths)
                if (p != null && p.length() > 0 && new File(p).exists())
                    paths.add(p);
        ArrayList<String> canonical = new ArrayList<String>();
        for (String p : paths) {
            // Canonical paths resolve symlinks, so two names for one folder are seen as the same
            // storage.
            String c = canonicalPath(p);
            MountInfo mi = new MountInfo();
            mi.ownPath = p;
            // The first storage gets kind 1 and every later one kind 2.
            mi.kind = (byte) (storages.isEmpty() ? 1 : 2);
            mi.type = 1;
            mi.name = new File(p).getName();
            mi.title = mi.name;
            // Keeps the longest mount point that contains the path, which is the mount the folder
            // really lives on. Example: for /storage/emulated/0, both / and /storage/emulated
            // match, and the longer one wins.
            for (String[] f : lines)
                if (isUnder(c, f[1]) && f[1].length() > mi.mountPoint.length()) {
                    mi.mountPoint = f[1];
                    mi.device = f[0];
                    mi.fsType = f[2];
                    mi.options = f[3];
                }
            File file = new File(p);
            mi.totalSize = file.getTotalSpace();
            mi.freeSize = file.getUsableSpace();
            mi.usedSize = mi.totalSize - mi.freeSize;
            // A path whose canonical form was seen before is not added again. Its data goes to the
            // earlier entry through copyFrom, so storages keeps one entry per canonical path.
            int same = canonical.indexOf(c);
            if (same >= 0) {
                mi.extraPaths = new ArrayList();
                mi.extraPaths.add(p);
                ((MountInfo) storages.get(same)).copyFrom(mi);
            } else {
                canonical.add(c);
                storages.add(mi);
            }
        }

        // Second pass: every mount line becomes an entry of allMounts, in /proc/mounts order.
        for (String[] f : lines) {
            MountInfo mi = new MountInfo();
            mi.device = f[0];
            mi.mountPoint = f[1];
            mi.fsType = f[2];
            mi.options = f[3];
            // A mount counts as read-write (1) only when its options begin with rw, as in
            // "rw,relatime"; anything else counts as read-only (0).
            mi.accessMode = f[3].startsWith("rw") ? 1 : 0;
            File file = new File(f[1]);
            mi.totalSize = file.getTotalSpace();
            mi.freeSize = file.getUsableSpace();
            mi.usedSize = mi.totalSize - mi.freeSize;
            mi.name = file.getName();
            mi.title = f[1];
            // A mount that is some storage's mount point takes that storage's kind and path, which
            // also makes category return 1.
            for (Object o : storages) {
                MountInfo s = (MountInfo) o;
                if (s.mountPoint.equals(f[1])) {
                    mi.kind = s.kind;
                    mi.ownPath = s.ownPath;
                    break;
                }
            }
            mi.type = category(mi);
            // A storage-like mount that matched no storage entry gets kind 3 and uses its own
            // mount point as its path.
            if (mi.type == 1 && mi.kind == -1) {
                mi.kind = 3;
                mi.ownPath = mi.mountPoint;
            }
            allMounts.add(mi);
        }
    }

    /** 1 storage, 2 system, 3 data, 4 other block devices, 5 kernel file systems, 6 anything else. */
    static byte category(MountInfo mi) {
        // Order matters: a known storage or storage-like path beats everything, and the kernel
        // type list is checked before the /dev/ test. Example: a tmpfs mount on /dev with device
        // "tmpfs" matches no path rule, no kernel type and no /dev/ prefix, so it gets 6.
        String mp = mi.mountPoint;
        if (mi.kind != -1 || mp.startsWith("/storage/") || mp.equals("/sdcard") || mp.equals("/mnt/sdcard")
                || mp.startsWith("/mnt/media_rw/"))
            return 1;
        if (mp.equals("/") || mp.equals("/system") || mp.equals("/vendor") || mp.equals("/product") || mp.equals("/odm"))
            return 2;
        if (mp.equals("/data") || mp.equals("/cache"))
            return 3;
        for (String fs : KERNEL_FS)
            if (fs.equals(mi.fsType))
                return 5;
        if (mi.device.startsWith("/dev/"))
            return 4;
        return 6;
    }

    private static boolean isUnder(String path, String mountPoint) {
        // The appended slash stops false prefixes: /storage/emulated/0 is under /storage/emulated,
        // but /storage/emulated0 is not. A mount point of / already ends with a slash, so every
        // absolute path is under it.
        return path.equals(mountPoint) || path.startsWith(mountPoint.endsWith("/") ? mountPoint : mountPoint + "/");
    }

    private static String canonicalPath(String p) {
        try {
            // On failure the path is used as given, so it matches only identical spellings.
            return new File(p).getCanonicalPath();
        } catch (Exception e) {
            return p;
        }
    }

    // ---------------------------------------------------------------- formatting

    static final long[] BYTE_BASE = {1024L, 1024L * 1024, 1024L * 1024 * 1024, 1024L * 1024 * 1024 * 1024};
    static final String[] BYTE_UNITS = {"B", "KB", "MB", "GB", "TB"};

    /**
     * Walks the bases from the largest down and divides by the first one the value reaches. units
     * must hold one more entry than base, since units[0] serves values below the smallest base.
     * Example with the defaults: 1536 gives "1.5 KB" and 500 gives "500 B"; the space comes from
     * the end of the default pattern.
     */
    public static String formatSize(DecimalFormat fmt, long value, long[] base, String[] units, byte mode) {
        if (fmt == null)
            fmt = new DecimalFormat("#,##0.# ");
        if (base == null || units == null) {
            base = BYTE_BASE;
            units = BYTE_UNITS;
        }
        for (int i = base.length - 1; i >= 0; i--)
            if (value >= base[i])
                return fmt.format(value / (double) base[i]) + units[i + 1];
        return fmt.format(value) + units[0];
    }

    public static String formatNumber(DecimalFormat fmt, long value) {
        return fmt.format(value);
    }

    public static String formatDuration(long seconds) {
        // Under an hour the result is minutes:seconds, e.g. 125 gives "2:05"; otherwise it is
        // hours:minutes:seconds, e.g. 3725 gives "1:02:05". The leading field is never padded.
        if (seconds < 3600)
            return String.format(Locale.ROOT, "%d:%02d", seconds / 60, seconds % 60);
        return String.format(Locale.ROOT, "%d:%02d:%02d", seconds / 3600, seconds / 60 % 60, seconds % 60);
    }

    // ---------------------------------------------------------------- system

    public static boolean isPackageInstalled(Context context, String pkg) {
        // Only a missing package gives false; any other exception from the lookup reaches the
        // caller.
        try {
            context.getPackageManager().getPackageInfo(pkg, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    public static boolean isNetworkAvailable(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // No connectivity service and no active network both count as offline.
        NetworkInfo ni = cm == null ? null : cm.getActiveNetworkInfo();
        return ni != null && ni.isConnected();
    }

    public static AdView createAdView(Activity activity, Context context, boolean show, int containerViewId, String adUnitId) {
        View container = activity.findViewById(containerViewId);
        // With ads off, the container is hidden and null is returned, so callers must check for
        // null.
        if (!show) {
            if (container != null)
                container.setVisibility(View.GONE);
            return null;
        }
        // The new view goes into the container only if that is a ViewGroup; otherwise it is
        // returned unattached.
        AdView ad = new AdView(context);
        if (container instanceof ViewGroup)
            ((ViewGroup) container).addView(ad);
        return ad;
    }

    // ---------------------------------------------------------------- views and dialogs

    public static void applyStyle(ViewGroup root, int style) {
        // Only the style's textColorPrimary is used; when the style has no such color, nothing
        // changes.
        TypedArray a = root.getContext().obtainStyledAttributes(style, new int[]{android.R.attr.textColorPrimary});
        ColorStateList colors = a.getColorStateList(0);
        a.recycle();
        if (colors != null)
            setTextColor(root, colors);
    }

    private static void setTextColor(ViewGroup root, ColorStateList colors) {
        for (int i = 0; i < root.getChildCount(); i++) {
            View v = root.getChildAt(i);
            // Buttons are TextViews too, so they are recolored as well; other leaf views are
            // skipped.
            if (v instanceof TextView)
                ((TextView) v).setTextColor(colors);
            else if (v instanceof ViewGroup)
                setTextColor((ViewGroup) v, colors);
        }
    }

    public static void setClickListener(ViewGroup root, View.OnClickListener l) {
        for (int i = 0; i < root.getChildCount(); i++) {
            View v = root.getChildAt(i);
            // Only Buttons get the listener. A Button is not a ViewGroup, so the search never goes
            // below one.
            if (v instanceof Button)
                v.setOnClickListener(l);
            else if (v instanceof ViewGroup)
                setClickListener((ViewGroup) v, l);
        }
    }

    public static void showMessageDialog(Context context, int themeId, String tag, int messageResId) {
        CustomDialog dialog = new CustomDialog(context, themeId, tag);
        // OK and cancel both just dismiss; no result is reported back.
        dialog.setContentView(LayoutIds2.dialog_alert);
        dialog.setMessage(context.getString(messageResId));
        dialog.setPositiveButton(context.getString(android.R.string.ok), new DismissClickListener(dialog));
        dialog.setOnCancelListener(new DismissCancelListener(dialog));
        dialog.show();
    }

    public static void showConfirmDialog(Context context, int themeId, String tag, String title, String question, ChoiceCallback cb) {
        CustomDialog dialog = new CustomDialog(context, themeId, tag);
        dialog.setContentView(LayoutIds2.dialog_alert);
        dialog.setTitle(title);
        dialog.setMessage(question);
        // OK goes to the first choice and Cancel to the second. Back or touch-outside goes to a
        // listener that is not given cb, so callers get no answer then.
        dialog.setPositiveButton(context.getString(android.R.string.ok), new FirstChoiceClickListener(dialog, cb));
        dialog.setNegativeButton(context.getString(android.R.string.cancel), new SecondChoiceClickListener(dialog, cb));
        dialog.setOnCancelListener(new DismissCancelListener(dialog));
        dialog.show();
    }

    public static void showListDialog(String tag, Context context, int themeId, String title, ArrayList items, PathCallback cb) {
        CustomDialog dialog = new CustomDialog(context, themeId, tag);
        dialog.setContentView(LayoutIds2.listDialog);
        dialog.setTitle(title);
        ListView list = (ListView) dialog.findViewById(StringIds.dialogList);
        // The adapter and the click listener share the same items list, so a clicked position maps
        // to the entry shown there.
        list.setAdapter(new FileListAdapter(context, items));
        list.setOnItemClickListener(new ItemClickListener(dialog, cb, items));
        dialog.setNegativeButton(context.getString(ViewIds.close), new DismissClickListener(dialog));
        dialog.setOnCancelListener(new DismissCancelListener(dialog));
        dialog.show();
    }
}
