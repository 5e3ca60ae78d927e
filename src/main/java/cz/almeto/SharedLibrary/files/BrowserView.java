/*
 * A LinearLayout that only adds a public context field for callers to set.
 */
package cz.almeto.SharedLibrary.files;

import android.content.Context;
import android.widget.LinearLayout;

public final class BrowserView extends LinearLayout {

    public Context context;

    protected BrowserView() {
        super(null);
    }
}
