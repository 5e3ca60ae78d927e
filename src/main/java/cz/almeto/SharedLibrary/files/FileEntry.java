/*
 * Holds one browser entry's name, extension, size, times, permission bits and a flags word of type
 * bits. readFromFile fills it from a java.io.File: it sets the directory or file bit, size, child
 * count, modification time and permissions, then calls applyName. applyName splits off the
 * extension and adds a folder-role or file-type bit based on the name. applyName needs a nonzero
 * flags word and a correct isDirectory, so those must be set before it runs.
 */
package cz.almeto.SharedLibrary.files;

import placeholders.ArchiveFile;
import placeholders.FileMetadata;

import android.graphics.Bitmap;

import cz.almeto.SharedLibrary.Logger;

import java.io.File;
import java.util.ArrayList;
import java.util.zip.ZipEntry;

public final class FileEntry {

    /**
     * Bits for the flags word. TYPE_* values 128 to 1024 share bits with FLAG_128 to FLAG_1024,
     * while TYPE_IMAGE_FILE and the directory roles lie above MASK_ALL. FLAG_READABLE and
     * FLAG_WRITABLE are bits for the separate permissions field.
     */
    public static int FLAG_DIRECTORY = 1,
    FLAG_FILE = 2,FLAG_4 = 4,FLAG_8 = 8,FLAG_16 = 16,FLAG_32 = 32,FLAG_64 = 64,FLAG_128 = 128,FLAG_256 = 256,FLAG_512 = 512,FLAG_1024 = 1024,FLAG_2048 = 2048,

    FLAG_WRITABLE = 2, FLAG_READABLE = 4,FLAG_1 = 1, FLAG_8_HIGH = 8,FLAG_16_HIGH = 16,FLAG_32_HIGH = 32, FLAG_64_HIGH = 64,
    MASK_ALL = 4095,
    TYPE_DOCUMENT_FILE = 128,TYPE_AUDIO_FILE = 256, TYPE_VIDEO_FILE = 512, TYPE_ARCHIVE_FILE = 1024,TYPE_IMAGE_FILE=4096,
    FLAG_8192 = 8192,FLAG_16384 = 16384,FLAG_32768 = 32768,
    TYPE_MUSIC_DIR = 1048576,TYPE_VIDEO_DIR = 2097152,TYPE_PICTURES_DIR = 4194304,TYPE_DOCUMENTS_DIR = 8388608,TYPE_DOWNLOAD_DIR = 16777216;


    private String name;  // Jmeno souboru
    public String path;  // Jmeno slozky

    public ArchiveFile archive;
    public ZipEntry zipEntry;
    public ArrayList children;
    
    private String extension; // Pripona souboru
    public long modified;
    public boolean selected;
    public long size;
    public short permissions;
    public boolean isDirectory;

    public Bitmap thumbnail;
    public boolean deleted;
    public int flags;
    public long timestamp;
    public byte state;
    public short imageHeight;
    public int dirCount;
    public short imageWidth;
    public String title;
    public String summary;
    public String comment;
    public boolean hidden;
    public byte kind;
    public int group;
    public int childCount;
    public FileMetadata metadata;
    public long totalSize;
    public int count;
    public boolean childrenExpanded;

    // Base constructoru
    public FileEntry() {
        // -1 marks the child count and image size as not yet known. flags stays 0, so applyName
        // throws until a directory or file bit is set.
        this.childCount = -1;
        this.selected = false;
        this.thumbnail = null;
        this.deleted = false;
        this.hidden = false;
        this.permissions = 0;
        this.zipEntry = null;
        this.archive = null;
        this.metadata = null;
        this.children = null;
        this.name = null;
        this.extension = null;
        this.imageHeight = -1;
        this.path = null;
        this.title = null;
        this.imageWidth = -1;
        this.summary = null;
        this.comment = null;
    }

    public final String getName()
    {
        return name;
    }
    /**
     * Set {@link #path}.
     */
    public final void setPath(String s)
    {
        path=s;
    }
    public final long getModified()
    {
        return modified;
    }
    public final boolean isSelected()
    {
        return selected;
    }
    public final Bitmap getThumbnail()
    {
        return thumbnail;
    }
    public final void markDeleted() { deleted=true; }

    public final void setModified(long l)
    {
        this.modified = l;
    }
// Read soubor do FileEntry
    public final void readFromFile(File f)
    {
        short perms = 0;
        String name= f.getName();
        
        state = 0;
        if (f.isDirectory()) {
            this.isDirectory=true;
            // Bits are ORed into flags and never cleared, so reading a second File into the same
            // entry keeps the first one's bits.
            flags |= FLAG_DIRECTORY;
            // Directories get Long.MIN_VALUE as size, marking that they have no byte length of
            // their own.
            size=Long.MIN_VALUE;
            File children[] = f.listFiles();
            // listFiles returns null when the folder cannot be listed; childCount then keeps its
            // previous value, which is -1 on a fresh entry.
            if (children != null) {
                childCount = children.length;
            }
        } else {
            this.isDirectory=false;
            flags |= FLAG_FILE;
            size=f.length();
        }
        // Must follow the bit set above, since applyName throws on a zero flags word and reads
        // isDirectory.
        applyName(name);

        modified = f.lastModified();
        if (f.canRead())
            perms |= FLAG_READABLE;
        if (f.canWrite())
            perms |= FLAG_WRITABLE;
        // A readable and writable file gets 4|2 = 6.
        permissions = perms;


    }

    // Rozbije name na jmeno a priponu (extensions) a urci typ
    public final void applyName(String name)
    {
        int flg = 0;

        // Precondition: readFromFile or the caller has already set a flags bit; otherwise this
        // logs and throws an Error.
        if (flags==0) {
            Logger.fatal("rvn4/SouborBase", String.format("setName:Type==null (%s)\n%s", name, Thread.currentThread().getStackTrace().toString()));
            throw new Error("FixME");
        }
        this.name=name;
        int pos = this.name.lastIndexOf(".");
        // pos > 0 leaves names that start with a dot, such as .nomedia, without an extension.
        // lastIndexOf takes the last part, so photo.Backup.JPG gives jpg, and a trailing dot as in
        // a. gives an empty extension and no type bit.
        if(pos > 0 && this.name.length() > pos) {
            extension=this.name.substring(pos+1);
            extension=extension.toLowerCase();
        } else {
            extension="";
        }

        int old=flags;

        // Directory roles come from exact case-insensitive names, so dcim gives TYPE_PICTURES_DIR;
        // other folder names add no bit.
        if(this.isDirectory) {
            if(name.equalsIgnoreCase("Music") || name.equalsIgnoreCase("MP3")) {
                // Folder music
                flg |= TYPE_MUSIC_DIR;
            } else if(name.equalsIgnoreCase("Video") || name.equalsIgnoreCase("Video") || name.equalsIgnoreCase("Movies")) {
                // Folder video
                flg |= TYPE_VIDEO_DIR;
            } else if(name.equalsIgnoreCase("Pictures") || name.equalsIgnoreCase("DCIM")) {
                // Folder Obrazky
                flg |= TYPE_PICTURES_DIR;
            } else if(name.equalsIgnoreCase("Documents") || name.equalsIgnoreCase("My Documents")) {
                // Folder Dokumenty
                flg |= TYPE_DOCUMENTS_DIR;
            } else if(name.equalsIgnoreCase("Download") || name.equalsIgnoreCase("Downloads")) {
                // Folder Download
                flg |= TYPE_DOWNLOAD_DIR;
            }
        } else {
            // Typ podle pripon souboru
            if(extension.length() > 0) {
                // Each list is searched for the extension as a whole entry. The checks run in order
                // and the first hit wins, so at most one file type bit is added.
                if(";mp3;wav;ogg;flac;m4a;".lastIndexOf(";" + extension + ";") >= 0) {
                    flg |= TYPE_AUDIO_FILE;
                } else
                // Archiv
                if(";zip;rar;7z;tar;gzip;bz;tgz;cab;".lastIndexOf(";" + extension + ";") >= 0) {
                    flg |= TYPE_ARCHIVE_FILE;
                } else
                // Video soubor
                if(";avi;mp4;mpg;mpeg;3gp;flv;mts;wmv;".lastIndexOf(";" + extension + ";") >= 0) {
                    flg |= TYPE_VIDEO_FILE;
                } else
                // Obrazek
                if(";jpeg;jpg;png;gif;bmp;".lastIndexOf(";" + extension + ";") >= 0) {
                    flg |= TYPE_IMAGE_FILE;
                } else
                // Dokument
                if(";txt;odf;ods;doc;docx;xls;xlsx;ppt;pdf;rtf;htm;html;".lastIndexOf(";" + extension + ";") >= 0) {
                    flg |= TYPE_DOCUMENT_FILE;
                }
            }
        }
        // Type bits are ORed onto the old flags, so renaming never removes a bit set earlier.
        // song.mp3 read into a fresh entry gives 2|256 = 258.
        this.flags = old|flg;
    }

    /**
     * Return name excluding file extension.
     */
    public final String getBaseName()
    {
        // Uses the same split as applyName: a.b.c gives a.b, and .nomedia stays whole.
        int pos=name.lastIndexOf(".");
        if(pos>0 && name.length()>pos)
        return name.substring(0, pos);
        else
        return name;
    }
    /**
     * Replaces only the name; unlike applyName, it leaves the extension and type bits as they
     * were.
     */
    public final void setName(String string)
    {
        this.name=string;
    }

    // Vraci pripony souboru
    public final String getExtension()
    {
         return extension;
    }
    
}
