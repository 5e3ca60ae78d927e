/*
 * Dashboard widget with three buttons that open the graph screen, the process list and the mounts
 * screen. The mounts launch passes its themes, a tag string, an ad flag, an ad unit string and the
 * preferences name as extras.
 */
package cz.almeto.MKSysMon1.Widgets;

import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.widget.RemoteViews;

import cz.almeto.MKSysMon1.MKSysMonActivity;
import cz.almeto.MKSysMon1.MKSysMonApplication;
import cz.almeto.MKSysMon1.ProcActivity;
import cz.almeto.MKSysMon1.R;
import cz.almeto.SharedLibrary.UI.MountsActivity;

public class MKWidgetStarterDashboard extends MKWidgetStarter
{
	@Override
	protected void populateViews(Context context, RemoteViews views)
	{
		Intent intent = new Intent(context, MKSysMonActivity.class);
		// Every PendingIntent here uses request code 0 and flags 0. The three stay distinct
		// because their target components differ.
		PendingIntent pi = PendingIntent.getActivity(context, 0, intent, 0);

		views.setOnClickPendingIntent(R.id.widgetStartGraph, pi);

		intent = new Intent(context, ProcActivity.class);
		pi = PendingIntent.getActivity(context, 0, intent, 0);

		views.setOnClickPendingIntent(R.id.widgetStartProc, pi);

		intent = new Intent(context, MountsActivity.class);
		// Themes are resolved from the application's styles at the moment the widget updates, not
		// when the button is pressed.
		intent.putExtra("theme", MKSysMonActivity.themeForStyle(MKSysMonApplication.themeStyle));
		intent.putExtra("dlgTheme", MKSysMonActivity.themeForStyle(MKSysMonApplication.themeDialogStyle));
		intent.putExtra("TAG", "MKSyysMon");
		intent.putExtra("win", MKSysMonApplication.showAds);
		intent.putExtra("winR", "ca-app-pub-0000000000000000/0000000000");
		intent.putExtra("prefs", "cz.almeto.MKSysMon_preferences");

		// Extras take no part in PendingIntent matching. So if a PendingIntent for MountsActivity
		// already exists, flags 0 keep the extras it was first created with.
		pi = PendingIntent.getActivity(context, 0, intent, 0);
		views.setOnClickPendingIntent(R.id.widgetStartMounts, pi);

	}

}
