/*
 * Mutable record of one running process; ProcessKiller reads only processName, and both flags
 * start false.
 */
package cz.almeto.SharedLibrary;

import android.graphics.drawable.Drawable;

public final class ProcessInfo {
    public String processName;
    public int pid;
    public int cpuPercent;
    public String packageName;
    public String label;
    public int memoryBytes;
    public byte systemApp;
    public Drawable icon;
    public boolean selected = false;
    public boolean checked = false;

}
