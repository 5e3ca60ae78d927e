/*
 * Carries a short message with an icon, text and a background taken from a view under an anchor,
 * and posts itself to a Handler to be shown or hidden. show posts a message with what 1 at once.
 * hide posts one with what -1 after the delay, and in both the handler gets this object as the
 * message obj. The two constructors differ only in whether ids is set.
 */
package cz.almeto.SharedLibrary.files;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.view.View;

import cz.almeto.SharedLibrary.DrawableIds;
import cz.almeto.SharedLibrary.UI.PagedDialog;

public final class MessageTrigger
{
    public View anchor;                 // View, ve kterem se hleda pozadi
    public Drawable background;         // Background okna
    public Drawable icon;               // Ikona
    public CharSequence text;           // Textova zprava
    public int delay = 1000;            // Zpozdeni skryti
    public int id;                      // Id View pro pozadi
    public byte state = 0;
    public int ids[] = null;
    public int subIds[] = null;

    public boolean visible=true;
    public PagedDialog listener = null;
    public Handler handler;

    static final int ICON_RES = DrawableIds.triggerIcon;

    // Constructor
    public MessageTrigger(Context context, View anchor, int trigger_id, int ids[], CharSequence text, int delay, PagedDialog listener, Handler handler)
    {
        this.anchor=anchor;
        this.background = findBackground(anchor, trigger_id);
        this.icon = context.getResources().getDrawable(ICON_RES);
        this.delay=delay;
        this.id=trigger_id;
        this.ids=ids;
        this.subIds=null;
        this.text=text;
        this.listener=listener;
        this.handler=handler;
    }
    // Constructor
    public MessageTrigger(Context context, View anchor, int trigger_id, CharSequence text, int delay, PagedDialog listener, Handler handler)
    {
        this.anchor=anchor;
        this.background = findBackground(anchor, trigger_id);
        this.icon = context.getResources().getDrawable(ICON_RES);
        this.delay=delay;
        this.id=trigger_id;
        this.ids=null;
        this.subIds=null;
        this.text=text;
        this.listener=listener;
        this.handler=handler;
    }
    private static Drawable findBackground(View anchor, int trigger_id) // Hleda background okna podle id View
    {
        // trigger_id -1 means no background; any other id must name a view inside anchor, whose
        // background is used.
        return trigger_id == -1 ? null : anchor.findViewById(trigger_id).getBackground();
    }
    public final void show()
    {// Zobrazi zpravu
        this.visible = true;
        this.state = 0;
        // visible and state are reset before posting, so the handler sees the current values; arg1
        // carries a fixed constant and arg2 is 0.
        this.handler.sendMessage(this.handler.obtainMessage(1, 97987800, 0, this));     
    }
    public final void hide() 
    {
        this.visible = false;
        // Skryti se posila se zpozdenim
        this.handler.sendMessageDelayed(handler.obtainMessage(-1, 97987800, 0, this), delay + 10);
    }
}
