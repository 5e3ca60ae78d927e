/*
 * Chooses processes to kill from a list of ProcessInfo, using name lists stored in
 * SharedPreferences as one string joined by a separator. One method kills every process that is
 * neither system-prefixed nor protected; the other kills only listed ones. Both call
 * ActivityManager.killBackgroundProcesses with the process name and return the number of calls
 * made. The load methods return an empty list rather than null when nothing is stored.
 */
package cz.almeto.SharedLibrary;

import android.app.ActivityManager;
import android.content.Context;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Iterator;

public final class ProcessKiller {

    public static String protectKey = "PROTECT";
    /**
     * String.split reads this as a regex, and ";@;" has no special characters, so it splits on the
     * literal text; stored lists must be joined with the same string.
     */
    public static String separator = ";@;";
    public static String akKey = "AK";

    /**
     * Matched with startsWith, so each entry also covers any longer name that begins with it.
     */
    public static String[] systemPackagePrefixes = {"com.android.", "android.process.acore", "android.process.media", "android.process.gapps", "com.google.android.gsf", "com.mediatek."};
    /**
     * Copied into an ArrayList because Arrays.asList gives a fixed-size list; entries can then be
     * added at runtime.
     */
    public static ArrayList systemPackages = new ArrayList(Arrays.asList(systemPackagePrefixes));

    public static ArrayList loadAkList(Context context, String name) {
        ArrayList names = null;
        // A missing key yields "", which skips the split and returns an empty list.
        String stored = context.getSharedPreferences(name, Context.MODE_PRIVATE).getString(akKey, "");
        if (stored.length() > 0) {
            // Example: "a;@;b" gives [a, b]. split drops trailing empty strings, so "a;@;" gives
            // [a].
            String entries[] = stored.split(separator);
            names = new ArrayList(Arrays.asList(entries));
        }
        return names == null ? new ArrayList() : names;
    }

    /**
     * Kills every listed process that has no system prefix and is absent from protectedNames, compared
     * ignoring case. Returns the number of kill requests made, not confirmed deaths.
     */
    public static int killUnprotectedProcesses(Context context, ArrayList processes, ArrayList protectedNames) {
        ActivityManager activityManager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        int killed = 0;
        for (int j = 0; j < processes.size(); j++) {
            ProcessInfo process = (ProcessInfo) processes.get(j);
            // A null name makes isSystemProcess throw inside its try and return false, and
            // containsIgnoreCase also returns false. The final null check is therefore what keeps
            // a null name out.
            if (!isSystemProcess(process) && !containsIgnoreCase(protectedNames, process.processName) && process.processName != null) {
                activityManager.killBackgroundProcesses(process.processName);
                // Counts requests made, not processes confirmed gone.
                killed++;
            }
        }
        return killed;
    }

    public static ArrayList loadProtectedList(Context context, String name) {
        ArrayList names = null;
        // Same as loadAkList, but reads the PROTECT key.
        String stored = context.getSharedPreferences(name, Context.MODE_PRIVATE).getString(protectKey, "");
        if (stored.length() > 0) {
            String entries[] = stored.split(separator);
            names = new ArrayList(Arrays.asList(entries));
        }
        return names == null ? new ArrayList() : names;
    }

    public static boolean isSystemProcess(ProcessInfo process) {
        boolean found = false;
        try {
            Iterator iterator = systemPackages.iterator();
            while (iterator.hasNext()) {
                // A null name or a non-String entry throws, and the scan ends with false.
                if (process.processName.startsWith((String) iterator.next())) {
                    found = true;
                    break;
                }
            }
        } catch (Exception exception) {
        } finally {
            return found;
        }
    }

    /**
     * The reverse of killUnprotectedProcesses: kills only the processes whose names appear in
     * listedNames.
     */
    public static int killListedProcesses(Context context, ArrayList processes, ArrayList listedNames) {
        ActivityManager activityManager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        int killed = 0;
        for (int j = 0; j < processes.size(); j++) {
            ProcessInfo process = (ProcessInfo) processes.get(j);
            // A null name never matches, because equalsIgnoreCase(null) is false.
            if (containsIgnoreCase(listedNames, process.processName) && process.processName != null) {
                activityManager.killBackgroundProcesses(process.processName);
                killed++;
            }
        }
        return killed;
    }

    /**
     * Case-insensitive membership test: ["Com.Foo"] contains "com.foo". A null list throws inside
     * the try and gives false.
     */
    public static boolean containsIgnoreCase(ArrayList names, String name) {
        boolean found = false;
        try {
            Iterator iterator = names.iterator();
            while (iterator.hasNext()) {
                if (!((String) iterator.next()).equalsIgnoreCase(name)) {
                    continue;
                }
                found = true;
                break;
            }
        } catch (Exception exception) {
        } finally {
            return found;
        }
    }
}
