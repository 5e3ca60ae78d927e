/*
 * Base widget provider that rebuilds each updated widget from the initialLayout in its provider
 * info. A subclass attaches click actions through populateViews before the views are pushed to the
 * widget.
 */
package cz.almeto.MKSysMon1.Widgets;

import android.appwidget.AppWidgetManager;
import android.appwidget.AppWidgetProvider;
import android.appwidget.AppWidgetProviderInfo;
import android.content.Context;
import android.widget.RemoteViews;

public abstract class MKWidgetStarter extends AppWidgetProvider
{

	@Override
	public void onUpdate(Context context, AppWidgetManager appWidgetManager, int[] appWidgetIds)
	{
		for (int i = 0, len = appWidgetIds.length; i < len; i++)
		{
			int appWidgetId = appWidgetIds[i];
			AppWidgetProviderInfo info = appWidgetManager.getAppWidgetInfo(appWidgetId);

			// The RemoteViews are fresh on each update, so nothing set during an earlier update
			// carries over.
			RemoteViews views = new RemoteViews(context.getPackageName(), info.initialLayout);

			populateViews(context, views);

			appWidgetManager.updateAppWidget(appWidgetId, views);
		}
	}

	/**
	 * Subclasses set click targets on the views here; it runs once per widget id on every update.
	 */
	protected abstract void populateViews(Context context, RemoteViews views);
}
