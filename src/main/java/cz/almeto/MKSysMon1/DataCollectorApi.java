/*
 * Declares the calls the data collector service answers over Binder: the latest SystemData, a
 * slice of its series or the whole series, the item count, reset, and listener registration.
 * DataCollectorStub serves these calls and DataCollectorProxy sends them.
 */
package cz.almeto.MKSysMon1;

import android.os.IInterface;
import android.os.RemoteException;

/**
 * Remote API of the data collector service.
 */
public interface DataCollectorApi extends IInterface {

    public SystemData getData() throws RemoteException;

    public SystemDataSerie getSeries(int start, int count) throws RemoteException;

    public void registerCallback(DataCollectorListener clb) throws RemoteException;

    public void unregisterCallback(DataCollectorListener clb) throws RemoteException;

    public void reset() throws RemoteException;

    public int getCount() throws RemoteException;

    public SystemDataSerie getWholeSerie() throws RemoteException;

}
