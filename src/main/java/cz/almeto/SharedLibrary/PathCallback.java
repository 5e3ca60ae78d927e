package cz.almeto.SharedLibrary;

public interface PathCallback
{

    /**
     * path is the ownPath of the mount the user picked.
     */
    public abstract void onSelected(String path);
}
