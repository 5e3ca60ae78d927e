package cz.almeto.SharedLibrary;

import android.graphics.drawable.Drawable;

public final class ProcessInfo {
    /**
     * This may be null. ProcessKiller never kills an entry whose name is null.
     */
    public String processName;
    public int pid;
    public int uid;
    public String packageName;
    public String label;
    public int flags;
    public byte importance;
    public Drawable icon;
    public boolean selected = false;
    public boolean checked = false;

}
