/*
 * Abstract view of one file or folder that subclasses answer from their own storage; the entry and
 * selected fields start as null and false.
 */
package cz.almeto.SharedLibrary.files;

public abstract class FileItem {

    public FileEntry entry;
    public boolean selected;


    public abstract boolean isDirectory();
    public abstract boolean canWrite();
    public abstract boolean canRead();
    public abstract long getLastModified();
    public abstract String getName();
    public abstract long getSize();
    public abstract FileItem[] listChildren();

    public FileItem()
    {
        selected=false;
        entry=null;
    }
}
