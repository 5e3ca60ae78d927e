/*
 * Five-button dashboard that adds a storage analysis button and a battery usage button, then lets
 * the parent dashboard add its three launch buttons. The analysis button opens properties for the
 * first storage mount found by the mount scan. If the scan finds no storage mount, that button
 * gets no action.
 */
package cz.almeto.MKSysMon1.Widgets;

import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.widget.RemoteViews;

import cz.almeto.MKSysMon1.MKSysMonActivity;
import cz.almeto.MKSysMon1.R;
import cz.almeto.SharedLibrary.MountInfo;
import cz.almeto.SharedLibrary.ShellUtils;

import java.util.ArrayList;

public class MKWidgetStarterDashboard5 extends MKWidgetStarterDashboard
{
	@Override
	protected final void populateViews(Context context, RemoteViews views)
	{
		ArrayList<MountInfo> mounts = new ArrayList<>();
		ArrayList<MountInfo> storageMounts = new ArrayList<>();

		SharedPreferences preferences = context.getSharedPreferences("cz.almeto.MKSysMon_preferences", Context.MODE_PRIVATE);
		String extStorage = preferences.getString("intStorageKey","");
		String intStorage = preferences.getString("intStorageKey","");

		// Fills mounts and storageMounts; the two preference values go in as the extra string
		// array.
		ShellUtils.loadMounts("MKSyysMon", context, mounts, storageMounts, new String[] {extStorage, intStorage});

		if (storageMounts.size() > 0)
		{
			Intent intent = MKSysMonActivity.createPropertiesIntent(context, storageMounts.get(0).ownPath);

			PendingIntent pi = PendingIntent.getActivity(context, 0, intent, 0);

			views.setOnClickPendingIntent(R.id.widgetStartAnalysis, pi);
		}

		{
			// The battery button opens the system's power usage summary screen.
			Intent intent = new Intent(Intent.ACTION_POWER_USAGE_SUMMARY);
			PendingIntent pi = PendingIntent.getActivity(context, 0, intent, 0);

			views.setOnClickPendingIntent(R.id.widgetStartBattery, pi);
		}
		// The parent then adds the graph, process and mounts buttons to the same views.
		super.populateViews(context, views);
	}

}
