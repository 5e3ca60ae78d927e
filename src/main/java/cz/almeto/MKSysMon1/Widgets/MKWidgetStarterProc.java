/*
 * Process-list widget with a single button that opens ProcActivity.
 */
package cz.almeto.MKSysMon1.Widgets;

import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.widget.RemoteViews;

import cz.almeto.MKSysMon1.ProcActivity;
import cz.almeto.MKSysMon1.R;

public class MKWidgetStarterProc extends MKWidgetStarter
{

	@Override
	protected final void populateViews(Context context, RemoteViews views)
	{
		Intent intent = new Intent(context, ProcActivity.class);
		// This matches the dashboard's process button intent, so with request code 0 and flags 0
		// both widgets share one PendingIntent.
		PendingIntent pi = PendingIntent.getActivity(context, 0, intent, 0);

		views.setOnClickPendingIntent(R.id.widgetStartProc, pi);
	}
}
