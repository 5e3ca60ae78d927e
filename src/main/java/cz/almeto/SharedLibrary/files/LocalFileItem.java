/*
 * Implements FileItem over a java.io.File, answering each query from the file system at call time;
 * children listed from it share its LocalFileSource.
 */
package cz.almeto.SharedLibrary.files;

import java.io.File;

public final class LocalFileItem extends FileItem{

    protected File file;
    protected LocalFileSource fileSource;

    /**
     * Private, so used only to wrap the Files that listChildren has already listed.
     */
    private LocalFileItem(File file, LocalFileSource fileSource) {
        this.file=file;
        this.fileSource=fileSource;
    }


    public LocalFileItem(String name, LocalFileSource fileSource) {
        this.file=new File(name);
        this.fileSource=fileSource;
    }

    @Override
    public final long getSize() {
        return file.length();
    }

    @Override
    public final String getName() {
        return file.getName();
    }

    @Override
    public final boolean isDirectory() {
        return file.isDirectory();
    }

    @Override
    public final long getLastModified() {
        return file.lastModified();
    }

    @Override
    public final boolean canRead() {
        return file.canRead();
    }

    @Override
    public final boolean canWrite() {
        return file.canWrite();
    }

    @Override
    public final FileItem[] listChildren() {
        FileItem[] children;
        try {
            // listFiles gives null for a non-folder or on an I/O error. Reading its length then
            // throws, and the catch returns null instead of an empty array.
            File[] files=file.listFiles();
            children=new FileItem[files.length];
            for(int i=0;i<files.length;i++) {
                children[i]= new LocalFileItem(files[i], this.fileSource);
            }
        } catch(Exception e){
            children=null;
        }
        return children;
    }

}
