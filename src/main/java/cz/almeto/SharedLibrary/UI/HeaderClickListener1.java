package cz.almeto.SharedLibrary.UI;

import android.view.View;

/**
 * Opens the parent folder of the shown path.
 */
final class HeaderClickListener1 implements View.OnClickListener {
    final PropertiesActivityBase activity;

    HeaderClickListener1(PropertiesActivityBase activity) { this.activity = activity; }

    @Override
    public final void onClick(View v) {
        activity.reload(activity.parentPath);
    }
}
