/*
 * Renders MountInfo items into one row layout and reuses recycled rows. An item with type -1 is a
 * category header that hides the icon and the details line. Any other item gets a details line and
 * an icon chosen by kind. Free and total sizes use the mounts screen's sizeFormat.
 */
package cz.almeto.SharedLibrary.UI;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import cz.almeto.SharedLibrary.DrawableIds;
import cz.almeto.SharedLibrary.MountInfo;
import cz.almeto.SharedLibrary.ShellUtils;
import cz.almeto.SharedLibrary.StringIds;

/**
 * Rows of the mounts list: header rows (type -1) show the category name and its count, mount rows
 * show the mount point, device, file system, access mode and sizes.
 */
@SuppressWarnings("rawtypes")
public final class MountListAdapter extends ArrayAdapter {
    final MountsActivity mounts;
    final int layout;

    public MountListAdapter(MountsActivity mounts, Context context, int layout) {
        super(context, layout);
        this.mounts = mounts;
        this.layout = layout;
    }

    @Override
    public final View getView(int position, View view, ViewGroup parent) {
        // A recycled row may have been a header or a mount row before, so every branch below sets
        // the visibility of the icon and the details line itself.
        if (view == null)
            view = LayoutInflater.from(getContext()).inflate(layout, parent, false);

        ImageView icon = (ImageView) view.findViewById(StringIds.itemIcon);
        TextView title = (TextView) view.findViewById(StringIds.itemTitle);
        TextView details = (TextView) view.findViewById(StringIds.itemDetails);
        MountInfo mi = (MountInfo) getItem(position);

        if (mi.type == -1) {
            title.setText(mi.mountPoint + " (" + mi.count + ")"); //$NON-NLS-1$ //$NON-NLS-2$
            details.setVisibility(View.GONE);
            icon.setVisibility(View.GONE);
            return view;
        }

        title.setText(mi.mountPoint);
        // Stays empty if either format call throws, so the row still shows device, file system and
        // mode.
        String sizes = ""; //$NON-NLS-1$
        try {
            sizes = ShellUtils.formatSize(mounts.sizeFormat, mi.freeSize, null, null, (byte) 0) + " / " //$NON-NLS-1$
                    + ShellUtils.formatSize(mounts.sizeFormat, mi.totalSize, null, null, (byte) 0);
        } catch (Exception e) {
        }
        // Example: device /dev/block/sda1, file system ext4 and accessMode 1 give
        // "/dev/block/sda1, ext4 [rw], " followed by the free / total sizes. Any accessMode other
        // than 1 shows ro.
        details.setText(String.format("%s, %s [%s], %s", mi.device, mi.fsType, //$NON-NLS-1$
                mi.accessMode == 1 ? "rw" : "ro", sizes)); //$NON-NLS-1$ //$NON-NLS-2$
        details.setVisibility(View.VISIBLE);
        icon.setImageResource(mi.kind == 1 ? DrawableIds.primaryMountIcon : DrawableIds.mountIcon);
        icon.setVisibility(View.VISIBLE);
        return view;
    }
}
