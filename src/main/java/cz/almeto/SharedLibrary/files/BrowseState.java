package cz.almeto.SharedLibrary.files;

import android.app.Dialog;
import android.content.Context;

import java.util.ArrayList;

public final class BrowseState {
    // Promena ve ktere se uchovava stav prochazeni
    public Dialog dialog;
    public Context context;

    /**
     * A value of -1 in the fields below means nothing is selected or set yet.
     */
    public ArrayList list = null; // Prohledavana slozka
    public FileItem[] items = null; // Prohledavana slozka
    public int selectedIndex = -1; // Vybrany soubor
    public byte kind = -1;
    public int sortKey = -1;    // Klic pro triddeni
    // Zdroje ve dvou oknech
    public FileSource leftPane = null;
    public FileSource rightPane = null;
    public String message;
    public String path;
    public int index;

    // Constructoru
    public BrowseState() {
    }
    // Konstruktor s kontextem
    public BrowseState(Context context) {
        this.context=context;
    }
}
