/*
 * Server side of the collector callback: a Binder that decodes incoming transactions and calls the
 * abstract onCollected. Its asInterface turns any IBinder into a DataCollectorListener, returning
 * the local object when possible and a proxy otherwise. DESCRIPTOR and TRANSACTION_onCollected
 * must match what DataCollectorListenerProxy sends.
 */
package cz.almeto.MKSysMon1;

import android.os.IBinder;

public abstract class DataCollectorListenerStub extends android.os.Binder implements DataCollectorListener
{
	public DataCollectorListenerStub()
	{
		// Registering this object under DESCRIPTOR lets queryLocalInterface in asInterface return
		// it directly when sender and receiver share a process.
		this.attachInterface(this, DESCRIPTOR);
	}

	public static final String DESCRIPTOR = "cz.almeto.MKSysMon1.DataCollectorListener";

	public static DataCollectorListener asInterface(android.os.IBinder remoteService) {
		if (remoteService == null) {
			return null;
		}
		// A non-null local interface means the binder lives in this process, so calls skip parcel
		// marshalling. Any other binder gets wrapped in a proxy.
		android.os.IInterface propRemote = remoteService.queryLocalInterface(DESCRIPTOR);
		if (propRemote != null && propRemote instanceof DataCollectorListener) {
			return (DataCollectorListener)propRemote;
		}
		return new DataCollectorListenerProxy(remoteService);
	}
	
	public android.os.IBinder asBinder() {
		return this;
	}

	public boolean onTransact(int code, android.os.Parcel data, android.os.Parcel reply, int flags) throws android.os.RemoteException {

		switch (code) 
		{

		case INTERFACE_TRANSACTION: 
		{
			// Answers the framework's interface query with the descriptor, so callers can check
			// what this binder implements.
			reply.writeString(DESCRIPTOR);
			return true;
		}

		case TRANSACTION_onCollected:
		{
			// Rejects a parcel whose interface token differs from DESCRIPTOR before onCollected is
			// reached.
			data.enforceInterface(DESCRIPTOR);
			this.onCollected();
			reply.writeNoException();
			return true;
		}
		}

		// Codes this switch does not recognise go to Binder's default handling.
		return super.onTransact(code, data, reply, flags);
	}
	/**
	 * The first user-defined transaction code; the proxy must send this exact value for
	 * onCollected.
	 */
	static final int TRANSACTION_onCollected = (IBinder.FIRST_CALL_TRANSACTION + 0);
}
