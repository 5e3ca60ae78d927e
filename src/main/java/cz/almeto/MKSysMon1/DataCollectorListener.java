/*
 * Binder interface with a single onCollected notification, which can be raised from another
 * process.
 */
package cz.almeto.MKSysMon1;

public interface DataCollectorListener extends android.os.IInterface
{
	public void onCollected() throws android.os.RemoteException;
}
