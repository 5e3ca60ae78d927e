/*
 * Shows a layout, inflated from a resource id, in a PopupWindow 500 pixels wide that accepts
 * touches but not touches from outside. One click listener can then be attached to the inflated
 * view tree through ShellUtils.setClickListener.
 */
package cz.almeto.SharedLibrary;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

public final class ActionPopup extends PopupWindow {

    Context context;
    View contentView = null;

    public ActionPopup(Context context, int resourceId) {
        super(context);
        this.context = context;

        LayoutInflater li = (LayoutInflater) this.context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // A null parent means layout params on the resource's root are not resolved against any
        // container, so the popup's own width and layout mode set the size.
        contentView = li.inflate(resourceId, null);

        setContentView(contentView);

        setWidth(500);
        setTouchable(true);
        setOutsideTouchable(false);
        setWindowLayoutMode(ViewGroup.LayoutParams.WRAP_CONTENT, //
                ViewGroup.LayoutParams.WRAP_CONTENT);

    }

    public final void bindClickListener(View.OnClickListener clickListener) {
        // The cast needs the resource's root to be a ViewGroup; a plain View root throws
        // ClassCastException here.
        ShellUtils.setClickListener((ViewGroup) contentView, clickListener);
    }
}
