/*
 * Posted after the service reports running, it checks serviceRunning again when run. It then
 * starts the service through an intent carrying the service class name and this package, and binds
 * with flags 0, which do not create the service, hence the startService first.
 */
package cz.almeto.MKSysMon1;

import android.content.Intent;

final class ServiceBindRunnable implements Runnable {
	final ChartUpdateHandler handler;

	ServiceBindRunnable(final ChartUpdateHandler handler) {
		this.handler = handler;

	}

	@Override
	public final void run() {
		if (handler.activity.serviceRunning) {
			final Intent onIn = new Intent(MKSysMonService.class.getName());
			onIn.setPackage(handler.activity.context.getPackageName());
			handler.activity.startService(onIn);
			handler.activity.bindService(onIn, handler.activity.serviceConnection, 0);
		}
	}
}
