/*
 * Opens the mount info dialog for a tapped list row, passing the row position through
 * MountsActivity's dialogState under the key "item".
 */
package cz.almeto.SharedLibrary.UI;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import cz.almeto.SharedLibrary.MountInfo;

final class MountItemClickListener implements AdapterView.OnItemClickListener {
    final cz.almeto.SharedLibrary.UI.MountsActivity mounts;
    MountItemClickListener(cz.almeto.SharedLibrary.UI.MountsActivity mounts) { this.mounts = mounts; }
    @Override
	public final void onItemClick(AdapterView parent, View v, int position, long id) {
		if(position >= 0) {
            MountInfo mount = (MountInfo) mounts.adapter.getItem(position);
            // Entries whose type is -1 open no dialog; dialogState is filled before
            // showMountInfoDialog is called.
            if(mount.type != -1) {
            	mounts.dialogState = new Bundle();
            	mounts.dialogState.putInt("item", position);
        		mounts.showMountInfoDialog();
            }
		}
	}
}
