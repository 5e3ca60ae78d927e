/*
 * Started service that keeps an MKWidgetKill receiver registered at runtime for time ticks and the
 * kill action. Time ticks reach only receivers registered this way, not ones declared in the
 * manifest. The service refuses binding and unregisters the receiver when it is destroyed.
 */
package cz.almeto.MKSysMon1.Widgets;

import android.app.Service;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.IBinder;

import cz.almeto.MKSysMon1.MKSysMonApplication;
import cz.almeto.SharedLibrary.Logger;

public class MKWidgetKillService extends Service
{
	IntentFilter intentFilter;
	MKSysMonApplication app;
	Logger logger;
	MKWidgetKill widget;

	@Override
	public IBinder onBind(Intent intent)
	{
		// Returning null refuses binding; the widget starts and stops this service directly.
		return null;
	}

	@Override
	public void onCreate()
	{
		super.onCreate();
		app = (MKSysMonApplication) getApplication();
		logger = MKSysMonApplication.logger;

		widget = new MKWidgetKill();
		intentFilter = new IntentFilter(Intent.ACTION_TIME_TICK);
		intentFilter.addAction("android.appwidget.action.KILL");
		// A broadcast is delivered to this receiver only if its sender holds
		// KILL_BACKGROUND_PROCESSES. The null scheduler means delivery happens on the main thread.
		registerReceiver(widget, intentFilter, android.Manifest.permission.KILL_BACKGROUND_PROCESSES, null);
	}

	@Override
	public void onDestroy()
	{
		super.onDestroy();
		try
		{
			// A failure here, for example because the receiver was never registered, is logged
			// instead of thrown.
			unregisterReceiver(widget);
		}
		catch (Exception e)
		{
			logger.fatal("MKSyysMon", "MKWidgetKillService::unRegisterListeners::Error: " + e.getMessage());
		}
	}

}
