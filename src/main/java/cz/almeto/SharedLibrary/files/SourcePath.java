package cz.almeto.SharedLibrary.files;

public final class SourcePath
{
    // mode -1: root zadany konstruktorem
    // mode 0: vychozi konstruktor
    private byte mode;      
    private String root;        // Obsahuje soubor/slozku
    private String suffix;

    // Constructor
    public SourcePath()
    {
        mode=0;     
    }
    // BuildPath
    public final String buildPath()
    {
        // Root must be non-null, and the default constructor leaves it null. Example: root
        // "/sdcard" with suffix "DCIM" gives "/sdcard/DCIM", and with a null suffix it gives
        // "/sdcard/".
        StringBuilder sb = new StringBuilder(root);

        if (!root.endsWith("/"))
            sb.append("/");
        if (suffix != null)
            sb.append(suffix);

        return sb.toString();
    }
    public final String getRoot()
    {
        return root;
    }
    // Konstruktor s korenovou cestou
    public SourcePath(String path)
    {
        mode=-1;
        root = path;
    }    
}
