/*
 * Client-side proxy that forwards onCollected over the Binder held in remote. It writes the stub's
 * interface token and transaction code, then waits for the reply so that an exception raised on
 * the far side is rethrown here.
 */
package cz.almeto.MKSysMon1;

final class DataCollectorListenerProxy implements DataCollectorListener
{ 
	private android.os.IBinder remote;
	DataCollectorListenerProxy(android.os.IBinder remote) { this.remote = remote; }

	@Override public final void onCollected() throws android.os.RemoteException
	{
		android.os.Parcel _data = android.os.Parcel.obtain();
		android.os.Parcel _reply = android.os.Parcel.obtain();
		try {
			_data.writeInterfaceToken(DataCollectorListenerStub.DESCRIPTOR);
			// Flags 0 make this a synchronous call that blocks until the receiving onTransact has
			// written its reply.
			this.remote.transact(DataCollectorListenerStub.TRANSACTION_onCollected, _data, _reply, 0);
			// Rethrows any exception the receiver recorded in the reply; a reply written with
			// writeNoException passes through silently.
			_reply.readException();
		} finally {
			// Both parcels go back to the pool in finally, even when transact or readException
			// throws.
			_reply.recycle();
			_data.recycle();
		}
	}

	public final android.os.IBinder asBinder() { return this.remote; }
}
