/*
 * Client side of the data collector Binder interface. Each method writes the interface token and
 * any arguments into a pooled Parcel, then calls transact on the remote binder with the matching
 * DataCollectorStub code. It reads the reply by first rethrowing any exception the remote side
 * wrote, then reading the result. Object results are preceded by an int flag, where nonzero means
 * an object follows, and both parcels are recycled in finally on every path.
 */
package cz.almeto.MKSysMon1;

import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;

/**
 * Data collector API.
 */
final class DataCollectorProxy implements DataCollectorApi {

    /**
     * Binder of the service; asBinder hands it back unchanged.
     */
    private IBinder mRemote;

    DataCollectorProxy(final IBinder remote) {
        mRemote = remote;
    }

    @Override
    public IBinder asBinder() {
        return mRemote;
    }

    @Override
    public SystemData getData() throws RemoteException {
        // Parcels come from a pool via obtain and must be recycled exactly once, which the finally
        // block does even when transact or readException throws.
        Parcel _data = Parcel.obtain();
        Parcel _reply = Parcel.obtain();
        SystemData _result;
        try {
            _data.writeInterfaceToken( DataCollectorStub.DESCRIPTOR);
            // Flag 0 makes this a blocking two-way call: the calling thread waits until the stub's
            // onTransact has filled the reply.
            mRemote.transact(DataCollectorStub.TRANSACTION_getData, _data, _reply, 0);
            // This must be read first because the stub writes its exception header before any
            // result; it throws here if the remote method failed.
            _reply.readException();
            // The stub writes either 1 followed by the object or 0 alone, so a 0 gives a null
            // result.
            if ( (0 != _reply.readInt())) {
                _result = (SystemData) SystemData.CREATOR.createFromParcel(_reply);
            } else {
                _result = null;
            }
        } finally {
            _reply.recycle();
            _data.recycle();
        }
        return _result;
    }

    /**
     * Uses the same reply layout as getData, with a SystemDataSerie in place of SystemData.
     */
    @Override
    public SystemDataSerie getWholeSerie() throws RemoteException {
        Parcel _data = Parcel.obtain();
        Parcel _reply = Parcel.obtain();
        SystemDataSerie _result;
        try {
            _data.writeInterfaceToken( DataCollectorStub.DESCRIPTOR);
            mRemote.transact(DataCollectorStub.TRANSACTION_getWholeSerie, _data, _reply, 0);
            _reply.readException();
            if ( (0 != _reply.readInt())) {
                _result = (SystemDataSerie) SystemDataSerie.CREATOR.createFromParcel(_reply);
            } else {
                _result = null;
            }
        } finally {
            _reply.recycle();
            _data.recycle();
        }
        return _result;
    }

    @Override
    public SystemDataSerie getSeries(final int start, final int count) throws RemoteException {
        Parcel _data = Parcel.obtain();
        Parcel _reply = Parcel.obtain();
        SystemDataSerie _result;
        try {
            _data.writeInterfaceToken( DataCollectorStub.DESCRIPTOR);
            // The stub reads these in the same order: start, then count.
            _data.writeInt(start);
            _data.writeInt(count);
            mRemote.transact(DataCollectorStub.TRANSACTION_getSeries, _data, _reply, 0);
            _reply.readException();
            if ( (0 != _reply.readInt())) {
                _result = (SystemDataSerie) SystemDataSerie.CREATOR.createFromParcel(_reply);
            } else {
                _result = null;
            }
        } finally {
            _reply.recycle();
            _data.recycle();
        }
        return _result;
    }

    @Override
    public void registerCallback(final DataCollectorListener clb) throws RemoteException {
        Parcel _data = Parcel.obtain();
        Parcel _reply = Parcel.obtain();
        try {
            _data.writeInterfaceToken( DataCollectorStub.DESCRIPTOR);
            // A null listener is sent as a null binder; the stub rebuilds the listener from this
            // binder with DataCollectorListenerStub.asInterface.
            _data.writeStrongBinder( ( (clb != null) ? clb.asBinder() : null));
            mRemote.transact(DataCollectorStub.TRANSACTION_registerCallback, _data, _reply, 0);
            _reply.readException();
        } finally {
            _reply.recycle();
            _data.recycle();
        }
    }

    @Override
    public void unregisterCallback(final DataCollectorListener clb) throws RemoteException {
        Parcel _data = Parcel.obtain();
        Parcel _reply = Parcel.obtain();
        try {
            _data.writeInterfaceToken( DataCollectorStub.DESCRIPTOR);
            _data.writeStrongBinder( ( (clb != null) ? clb.asBinder() : null));
            mRemote.transact(DataCollectorStub.TRANSACTION_unregisterCallback, _data, _reply, 0);
            _reply.readException();
        } finally {
            _reply.recycle();
            _data.recycle();
        }
    }

    @Override
    public void reset() throws RemoteException {
        Parcel _data = Parcel.obtain();
        Parcel _reply = Parcel.obtain();
        try {
            _data.writeInterfaceToken( DataCollectorStub.DESCRIPTOR);
            mRemote.transact(DataCollectorStub.TRANSACTION_reset, _data, _reply, 0);
            _reply.readException();
        } finally {
            _reply.recycle();
            _data.recycle();
        }
    }

    @Override
    public int getCount() throws RemoteException {
        Parcel _data = Parcel.obtain();
        Parcel _reply = Parcel.obtain();
        try {
            _data.writeInterfaceToken( DataCollectorStub.DESCRIPTOR);
            // getCount maps to TRANSACTION_getItemCount, and the reply carries a bare int with no
            // presence flag.
            mRemote.transact(DataCollectorStub.TRANSACTION_getItemCount, _data, _reply, 0);
            _reply.readException();

            // The int is read before finally recycles the reply.
            return _reply.readInt();
        } finally {
            _reply.recycle();
            _data.recycle();
        }
    }

}
