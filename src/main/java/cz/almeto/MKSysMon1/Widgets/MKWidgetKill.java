/*
 * Home-screen widget whose button broadcasts a kill action. On that broadcast it starts a
 * KillingThread, and when the thread reports back it shows a toast with the number of processes
 * killed. Every broadcast it receives also rebuilds all of its widgets and reattaches the button's
 * PendingIntent. Adding the first widget starts MKWidgetKillService and removing the last one
 * stops it.
 */
package cz.almeto.MKSysMon1.Widgets;

import android.app.PendingIntent;
import android.appwidget.AppWidgetManager;
import android.appwidget.AppWidgetProvider;
import android.appwidget.AppWidgetProviderInfo;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.widget.RemoteViews;
import android.widget.Toast;

import cz.almeto.MKSysMon1.MKSysMonApplication;
import cz.almeto.MKSysMon1.R;
import cz.almeto.SharedLibrary.fileops.KillingThread;
import cz.almeto.SharedLibrary.fileops.KillResult;
import cz.almeto.SharedLibrary.fileops.KillListener;

public class MKWidgetKill extends AppWidgetProvider implements KillListener
{
	/**
	 * Set at the start of each onReceive and used there for the starting toast.
	 */
	Context context;
	/**
	 * Built in onUpdate; before that, updateWidgets leaves the button without a click target.
	 */
	PendingIntent pendingIntent;

	private void updateWidgets(Context context, AppWidgetManager appWidgetManager, int[] appWidgetIds)
	{
		// Rebuilds each widget from its initialLayout and attaches the kill intent once one
		// exists.
		for (int i = 0, len = appWidgetIds.length; i < len; i++)
		{
			int appWidgetId = appWidgetIds[i];

			AppWidgetProviderInfo info = appWidgetManager.getAppWidgetInfo(appWidgetId);
			// An id whose widget is already gone has no info; the others are still refreshed.
			if (info == null) continue;

			RemoteViews views = new RemoteViews(context.getPackageName(), info.initialLayout);
			if (pendingIntent != null) views.setOnClickPendingIntent( R.id.widgetKillBtn, pendingIntent);
			appWidgetManager.updateAppWidget(appWidgetId, views);
		}
	}

	@Override
	public final void onProcessesKilled(Object callerThread)
	{
		// The listener argument carries the kill result and is cast to KillResult; its count fills
		// the format string of the message.
		KillResult res = (KillResult) callerThread;

		Toast.makeText(MKSysMonApplication.appContext, 
				String.format( MKSysMonApplication.appContext.getString(R.string.Killing_finished_killed_X_processes), res.count), 
				Toast.LENGTH_LONG).show();

		// Afterwards, a one-shot update broadcast is sent to a fixed widget provider in another
		// package. If that intent has been cancelled, the exception is ignored.
		Intent onTick = new Intent( AppWidgetManager.ACTION_APPWIDGET_UPDATE );
		onTick.setComponent(new ComponentName("cz.almeto.UsefullClock", "cz.almeto.UsefullClock.UsefullClockWidgetProvider4x2"));
		try {
			PendingIntent.getBroadcast(MKSysMonApplication.appContext, 0, onTick, PendingIntent.FLAG_ONE_SHOT).send();
		} catch (PendingIntent.CanceledException e) {
		}
	}

	@Override
	public void onDisabled(Context context)
	{
		super.onDisabled(context);
		Intent startIntent = new Intent(context, MKWidgetKillService.class);

		// Set service port package which equals to application port package
		startIntent.setPackage(context.getPackageName());

		// Stopping the service also drops the runtime receiver it registered.
		context.stopService(startIntent);
	}

	@Override
	public void onEnabled(Context context)
	{
		Intent startIntent = new Intent(context, MKWidgetKillService.class);

		// Set service port package which equals to application port package
		startIntent.setPackage(context.getPackageName());

		// The started service registers a receiver for time ticks and kill broadcasts, so the
		// widgets refresh every minute.
		context.startService(startIntent);

		super.onEnabled(context);
	}

	@Override
	public void onReceive(Context context, final Intent intent)
	{
		String op = intent.getAction();
		try
		{
			this.context = context;
			// This is the button's own action. Any other action, such as a time tick, only
			// refreshes the widgets below.
			if ("android.appwidget.action.KILL".equals(op))
			{
				Toast.makeText(this.context, this.context.getString(R.string.Starting), Toast.LENGTH_SHORT).show();

				// Starts a KillingThread in kill mode with the app's preferences name. This
				// receiver is its listener, so onProcessesKilled receives the result.
				KillingThread thr = new KillingThread(context, KillingThread.MODE_KILL, "cz.almeto.MKSysMon_preferences");
				thr.setListener(this);
				thr.start();
			}
			AppWidgetManager appWidgetManager = AppWidgetManager.getInstance(context);
			// Collects the ids of every placed instance of this provider, so all of them are
			// refreshed, not only the ids named in the intent.
			int[] appWidgetIds = appWidgetManager.getAppWidgetIds(new ComponentName(context, MKWidgetKill.class.getName()));

			onUpdate(context, appWidgetManager, appWidgetIds);
		}
		catch(Exception e)
		{
		}
		// Any exception above is discarded, so this base dispatch still runs; it routes the
		// standard widget actions to onUpdate, onEnabled, onDisabled and the other callbacks.
		super.onReceive(context, intent);
	}

	@Override
	public void onUpdate(final Context context, AppWidgetManager appWidgetManager, int[] appWidgetIds)
	{
		Intent intent = new Intent("android.appwidget.action.KILL");
		// Limiting the kill action to this app's package means only its own receivers get it.
		intent.setPackage(context.getPackageName());

		// Request code 0 with FLAG_UPDATE_CURRENT gives one PendingIntent shared by every widget
		// instance, refreshed on each update.
		pendingIntent = PendingIntent.getBroadcast(context, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT);
		updateWidgets(context, appWidgetManager, appWidgetIds);
	}
}
