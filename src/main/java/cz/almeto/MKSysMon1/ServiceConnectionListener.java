/*
 * Ties the activity to the data collector service. On connect it wraps the service binder, marks
 * the service running and registers the activity's callback. On disconnect it unregisters that
 * callback and clears the binder. The binder field is written under activity.lock, while
 * serviceRunning is written outside that lock.
 */
package cz.almeto.MKSysMon1;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;
import android.os.RemoteException;

final class ServiceConnectionListener implements ServiceConnection
{
	final MKSysMonActivity activity;
	
	ServiceConnectionListener(MKSysMonActivity _activity)
	{
		activity = _activity;
	}
	
	@Override
	public final void onServiceConnected(ComponentName name, IBinder service)
    {
    	// The collector is assigned under lock so other threads reading it see one
    	// consistent reference.
    	synchronized(activity.lock)
    	{
    		activity.serviceBinder = DataCollectorStub.asInterface(service);
    	}
    	activity.serviceRunning = true;
    	try {
			// The binder must be assigned before this line because registration goes through it. A
			// failed registration is only logged, and serviceRunning stays true.
			activity.serviceBinder.registerCallback(activity.serviceCallback);
		} catch (RemoteException e) {
			activity.logger.fatal("MKSyysMon", "onServiceConnected::Error: Failed to add listener");
		}
    }
	
	@Override
	public final void onServiceDisconnected(ComponentName name)
    {
		try {
			// Unregistering uses the binder, so it has to happen before the reference is cleared
			// below.
			activity.serviceBinder.unregisterCallback(activity.serviceCallback);
		} catch (RemoteException e) {
			activity.logger.fatal("MKSyysMon", "onServiceDisconnected::Error: Failed to remove listener");
		}

		synchronized (activity.lock)
		{
			activity.serviceBinder = null;
		}
    }
}
