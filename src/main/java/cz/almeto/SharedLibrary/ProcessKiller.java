package cz.almeto.SharedLibrary;

import android.app.ActivityManager;
import android.content.Context;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Iterator;

public final class ProcessKiller {

    public static String protectKey = "PROTECT";
    /**
     * String.split takes this as a regular expression. ";@;" has no special characters, so it
     * splits literally. A stored entry that contains ";@;" splits into two entries.
     */
    public static String separator = ";@;";
    public static String akKey = "AK";

    public static String[] systemPackagePrefixes = {"com.android.", "android.process.acore", "android.process.media", "android.process.gapps", "com.google.android.gsf", "com.mediatek."};
    public static ArrayList systemPackages = new ArrayList(Arrays.asList(systemPackagePrefixes));

    /**
     * A missing or empty preference gives an empty list, never null. "a;@;b" gives [a, b], and
     * split drops trailing empty entries.
     */
    public static ArrayList loadAkList(Context context, String name) {
        ArrayList arraylist = null;
        String s3 = context.getSharedPreferences(name, 0).getString(akKey, "");
        if (s3.length() > 0) {
            String as[] = s3.split(separator);
            arraylist = new ArrayList(Arrays.asList(as));
        }
        return arraylist == null ? new ArrayList() : arraylist;
    }

    /**
     * Kills every listed process that has no system prefix and is absent from arraylist1, compared
     * ignoring case. Returns the number of kill requests made, not confirmed deaths.
     */
    public static int killUnprotectedProcesses(Context context, ArrayList arraylist, ArrayList arraylist1) {
        ActivityManager activitymanager = (ActivityManager) context.getSystemService("activity");
        int i = 0;
        for (int j = 0; j < arraylist.size(); j++) {
            ProcessInfo processinfo = (ProcessInfo) arraylist.get(j);
            // A null processName makes both helper checks return false. The final null test is
            // what skips such an entry.
            if (!isSystemProcess(processinfo) && !containsIgnoreCase(arraylist1, processinfo.processName) && processinfo.processName != null) {
                activitymanager.killBackgroundProcesses(processinfo.processName);
                i++;
            }
        }
        return i;
    }

    public static ArrayList loadProtectedList(Context context, String name) {
        ArrayList arraylist = null;
        String s3 = context.getSharedPreferences(name, 0).getString(protectKey, "");
        if (s3.length() > 0) {
            String as[] = s3.split(separator);
            arraylist = new ArrayList(Arrays.asList(as));
        }
        return arraylist == null ? new ArrayList() : arraylist;
    }

    /**
     * Matching uses startsWith, so "com.android." covers every process below it. Any exception,
     * such as a null name, yields false, because the return in finally discards it.
     */
    public static boolean isSystemProcess(ProcessInfo processinfo) {
        boolean flag = false;
        try {
            Iterator iterator = systemPackages.iterator();
            while (iterator.hasNext()) {
                if (processinfo.processName.startsWith((String) iterator.next())) {
                    flag = true;
                    break;
                }
            }
        } catch (Exception exception) {
        } finally {
            return flag;
        }
    }

    /**
     * The reverse of killUnprotectedProcesses: kills only the processes whose names appear in
     * arraylist1.
     */
    public static int killProtectedProcesses(Context context, ArrayList arraylist, ArrayList arraylist1) {
        ActivityManager activitymanager = (ActivityManager) context.getSystemService("activity");
        int i = 0;
        for (int j = 0; j < arraylist.size(); j++) {
            ProcessInfo processinfo = (ProcessInfo) arraylist.get(j);
            if (containsIgnoreCase(arraylist1, processinfo.processName) && processinfo.processName != null) {
                activitymanager.killBackgroundProcesses(processinfo.processName);
                i++;
            }
        }
        return i;
    }

    /**
     * Returns false for a null list. A null entry throws inside the loop, which ends the scan with
     * false even if a later entry would match.
     */
    public static boolean containsIgnoreCase(ArrayList arraylist, String s3) {
        boolean flag = false;
        try {
            Iterator iterator = arraylist.iterator();
            while (iterator.hasNext()) {
                if (!((String) iterator.next()).equalsIgnoreCase(s3)) {
                    continue;
                }
                flag = true;
                break;
            }
        } catch (Exception exception) {
        } finally {
            return flag;
        }
    }
}
