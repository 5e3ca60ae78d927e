/*
 * Holds what is known about one mount: paths, device, options, sizes, ranking and display data.
 * Unknown values are -1, empty strings or null. copyFrom merges a second record of the same mount
 * into this one: it fills only the fields still unknown here, adds extra paths not yet listed, and
 * takes a shorter non-empty name. Errors during the merge are logged, not thrown.
 */
package cz.almeto.SharedLibrary;

import android.graphics.Bitmap;
import android.os.StatFs;

import java.util.ArrayList;
import java.util.Iterator;

public final class MountInfo {
    public MountInfo() {
        mountPoint = "";
        device = "";
        ownPath = "";
        extraPaths = null;
        options = "";
        priority = -1;
        rank = -1;
        totalSize = -1L;
        freeSize = -1L;
        stats = null;
        type = (byte) 6;
        kind = -1;
        title = null;
        name = null;
        description = null;
        selected = false;
        icon = null;
        index = -1;
    }

    /**
     * ownPath, the sizes, type and the display fields other than name are never taken from the
     * other record; a null argument is ignored.
     */
    public final void copyFrom(MountInfo mountinfo) {
        if (mountinfo == null)
            return;
        try {
            // The incoming name fills ours while it is still null; otherwise it replaces ours only
            // when non-empty and shorter.
            if (mountinfo.name != null && mountinfo.name.length() > 0 && (name == null || mountinfo.name.length() < name.length()))
                name = mountinfo.name;
            // A null extraPaths on the other record adds nothing and leaves ours as it is.
            if (mountinfo.extraPaths != null) {
                Iterator iterator = mountinfo.extraPaths.iterator();
                while (iterator.hasNext()) {

                    String path = (String) iterator.next();
                    // A path is added only when ShellUtils.indexOf reports it absent from our list
                    // and it differs from our ownPath, so our own path never appears among the
                    // extras.
                    if (ShellUtils.indexOf(extraPaths, path) < 0 && !path.equals(ownPath)) {
                        // The list is created lazily, so it stays null unless at least one path is
                        // added.
                        if (extraPaths == null)
                            extraPaths = new ArrayList();
                        extraPaths.add(path);
                    }
                }
            }
            // Null and empty both count as unknown, and only a non-empty incoming value replaces
            // them. mountPoint, device and options follow this same rule.
            if ((mountPoint == null || mountPoint != null && mountPoint.length() <= 0) && mountinfo.mountPoint != null && mountinfo.mountPoint.length() > 0)
                mountPoint = mountinfo.mountPoint;
            if ((device == null || device != null && device.length() <= 0) && mountinfo.device != null && mountinfo.device.length() > 0)
                device = mountinfo.device;
            if ((options == null || options != null && options.length() <= 0) && mountinfo.options != null && mountinfo.options.length() > 0)
                options = mountinfo.options;
            // -1 is the unknown marker set by the constructor; a known rank, priority or kind is
            // never overwritten.
            if (rank == -1 && mountinfo.rank != -1)
                rank = mountinfo.rank;
            if (priority == -1 && mountinfo.priority != -1)
                priority = mountinfo.priority;
            if (kind == -1 && mountinfo.kind != -1)
                kind = mountinfo.kind;
        } catch (Exception ex) {
            Logger.fatal(ShellUtils.logTag, "Mounts::copyFrom exception");
        }
    }

    public String mountPoint;
    public String device;
    public String ownPath;
    public ArrayList extraPaths;
    public String options;
    public int priority;
    public int rank;
    public long totalSize;
    public long freeSize;
    StatFs stats;
    public byte type;
    public byte kind;
    public String title;
    public String name;
    public String description;
    public boolean selected;
    public Bitmap icon;
    public int index;
    /**
     * These defaults come from field initializers, which run before the constructor body.
     */
    public String fsType = "";
    public int accessMode = 0;
    public long usedSize = -1L;
    public int count = 0;
}
