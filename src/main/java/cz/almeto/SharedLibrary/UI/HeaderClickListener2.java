package cz.almeto.SharedLibrary.UI;

import android.view.View;

/**
 * Reloads the shown path.
 */
final class HeaderClickListener2 implements View.OnClickListener {
    final PropertiesActivityBase activity;

    HeaderClickListener2(PropertiesActivityBase activity) { this.activity = activity; }

    @Override
    public final void onClick(View v) {
        activity.reload(null);
    }
}
