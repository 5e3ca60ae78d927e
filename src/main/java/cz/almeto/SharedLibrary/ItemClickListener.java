package cz.almeto.SharedLibrary;

import android.view.View;
import android.widget.AdapterView;

import java.util.ArrayList;

final class ItemClickListener implements AdapterView.OnItemClickListener
{
    final CustomDialog alert;
    final PathCallback callback;
    final ArrayList mountInfos;

    ItemClickListener(CustomDialog dialog, PathCallback callback, ArrayList list)
    {
        alert = dialog;
        this.callback = callback;
        mountInfos = list;
    }

    @Override
    public final void onItemClick(AdapterView adapterview, View view, int position, long id)
    {
        // The dialog is closed before the callback runs. position indexes mountInfos, so that
        // list must be in the adapter's order.
        alert.dismiss();
        if(callback != null)
            callback.onSelected(((MountInfo)mountInfos.get(position)).ownPath);
    }
}
