/*
 * Shows mount points as list rows from its own list of MountInfo objects. getView inflates the row
 * layout once per view and caches its child views in a holder. It then fills in the title with
 * free and total size, the mount path, and an icon chosen by mount kind.
 */
package cz.almeto.SharedLibrary.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import cz.almeto.SharedLibrary.DrawableIds;
import cz.almeto.SharedLibrary.LayoutIds2;
import cz.almeto.SharedLibrary.MountInfo;
import cz.almeto.SharedLibrary.ShellUtils;
import cz.almeto.SharedLibrary.StringIds;

import java.util.ArrayList;

public final class FileListAdapter extends ArrayAdapter {
    /**
     * Read by getCount and getItem in place of ArrayAdapter's own storage, so every element must
     * be a MountInfo for the cast in getView.
     */
    ArrayList items; // Pomocna promenna

    Context context;

    public FileListAdapter(Context context, ArrayList items) {
        super(context, LayoutIds2.mountListItem);
        this.items = items;
        this.context = context;
    }

    // Vraci pocet zaznamu
    @Override
    public final int getCount() {
        return items.size();
    }

    // Vraci polozku na indexu
    @Override
    public final Object getItem(int index) {
        return items.get(index);
    }

    // Naplni a vraci dany view
    @Override
    public final View getView(int index, View view, ViewGroup parent) {
        ViewHolder viewHolder;
        String title;

        if (view == null) {
            // Znamena to ze tento view jeste neni inflated
            LayoutInflater layoutinflater = (LayoutInflater) this.context
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);

            // Inflated without a parent; the caller attaches the returned view.
            view = layoutinflater.inflate(LayoutIds2.mountListItem, null);

            // Vytvori viewHolder
            viewHolder = new ViewHolder();
            viewHolder.icon = ((ImageView) view.findViewById(StringIds.itemIcon));
            viewHolder.title = (TextView) view.findViewById(StringIds.itemTitle);
            viewHolder.details = (TextView) view.findViewById(StringIds.itemDetails);

            // The tag lets a recycled view skip the findViewById lookups.
            view.setTag(viewHolder);
        } else {
            // Je uz inflated ziska si Viewholdera z tags
            viewHolder = (ViewHolder) view.getTag();
        }

        MountInfo mountinfo;

        mountinfo = ((MountInfo) getItem(index));
        try {
            // Builds the title, a tab, then the free and total size in brackets. If formatting
            // throws, the title view keeps its old text, which on a recycled view is that of the
            // last row it showed.
            title = String.format("%s\t[%s / %s]", mountinfo.title,
                    ShellUtils.formatSize(null, mountinfo.freeSize, null, null, (byte)0),
                    ShellUtils.formatSize(null, mountinfo.totalSize, null, null, (byte)0));
            viewHolder.title.setText(title);
        } catch (Exception exception) {
            // Pri chybe formatovani zustava titulek beze zmeny
        }

        viewHolder.details.setText(mountinfo.ownPath);

        // Kind 1 gets the primary mount icon; any other kind gets the generic one.
        if (mountinfo.kind == 1) {
            viewHolder.icon.setImageResource(DrawableIds.primaryMountIcon);
        } else {
            viewHolder.icon.setImageResource(DrawableIds.mountIcon);
        }

        return view;
    }

    static final class ViewHolder {
        ImageView icon;
        TextView title;
        TextView details;
    }
}
