/*
 * Service side of the data collector Binder interface. A concrete subclass implements the
 * DataCollectorApi methods. onTransact decodes each incoming call, invokes the matching method on
 * this object and writes the reply in the layout DataCollectorProxy reads. asInterface returns the
 * local object directly when the binder lives in the same process and a DataCollectorProxy
 * otherwise, so callers use one type in both cases.
 */
package cz.almeto.MKSysMon1;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.Parcelable;
import android.os.RemoteException;

/**
 * Binder stub of the data collector service.
 */
public abstract class DataCollectorStub extends Binder implements DataCollectorApi {

    /**
     * Interface token that the proxy writes before every call and enforceInterface checks here; it
     * also keys the local lookup in asInterface, so both sides must use the same string.
     */
    static final String DESCRIPTOR = "cz.almeto.MKSysMon1.DataCollectorApi";

    /**
     * These numbers are the wire protocol, and they are not in declaration order: getWholeSerie is +1
     * and getItemCount is +2. A peer using other numbers would call the wrong method.
     */
    static final int TRANSACTION_getData = IBinder.FIRST_CALL_TRANSACTION + 0;
    static final int TRANSACTION_getSeries = IBinder.FIRST_CALL_TRANSACTION + 3;
    static final int TRANSACTION_registerCallback = IBinder.FIRST_CALL_TRANSACTION + 4;
    static final int TRANSACTION_unregisterCallback = IBinder.FIRST_CALL_TRANSACTION + 5;
    static final int TRANSACTION_reset = IBinder.FIRST_CALL_TRANSACTION + 6;
    static final int TRANSACTION_getItemCount = IBinder.FIRST_CALL_TRANSACTION + 2;
    static final int TRANSACTION_getWholeSerie = IBinder.FIRST_CALL_TRANSACTION + 1;

    public DataCollectorStub() {
        // Registering the descriptor lets queryLocalInterface on this binder return this object,
        // which is how asInterface skips the proxy within one process.
        this.attachInterface(this, DESCRIPTOR);
    }

    public static DataCollectorApi asInterface(final IBinder obj) {
        if (obj == null) {
            // A null binder gives a null interface rather than a proxy.
            return null;
        }
        IInterface iin = obj.queryLocalInterface(DESCRIPTOR);
        if ( (iin != null) && (iin instanceof DataCollectorApi)) {
            // Same-process case: calls go straight to the implementation with no parceling.
            return (DataCollectorApi) iin;
        }
        return new DataCollectorProxy(obj);
    }

    @Override
    public IBinder asBinder() {
        return this;
    }

    @Override
    public boolean onTransact(final int code, final Parcel data, final Parcel reply, final int flags)
            throws RemoteException {
        switch (code) {
            // INTERFACE_TRANSACTION is the framework's query for the interface name; it is
            // answered with the descriptor and no token check.
            case INTERFACE_TRANSACTION: {
                reply.writeString(DESCRIPTOR);
                return true;
            }
            case TRANSACTION_getData: {
                // enforceInterface reads the token the proxy wrote first and throws
                // SecurityException on a mismatch, so every case consumes it before reading its
                // arguments.
                data.enforceInterface(DESCRIPTOR);
                SystemData _result = this.getData();
                // The no-exception header comes before the result because the proxy's
                // readException reads it first.
                reply.writeNoException();
                if ((_result != null)) {
                    // Presence flag: 1 then the object, or 0 alone, matching the proxy's readInt
                    // check.
                    reply.writeInt(1);
                    // PARCELABLE_WRITE_RETURN_VALUE tells writeToParcel that the object is being
                    // written as a return value.
                    _result.writeToParcel(reply, Parcelable.PARCELABLE_WRITE_RETURN_VALUE);
                } else {
                    reply.writeInt(0);
                }
                return true;
            }

            case TRANSACTION_getWholeSerie: {
                data.enforceInterface(DESCRIPTOR);
                SystemDataSerie _result = this.getWholeSerie();
                reply.writeNoException();
                if ((_result != null)) {
                    reply.writeInt(1);
                    _result.writeToParcel(reply, Parcelable.PARCELABLE_WRITE_RETURN_VALUE);
                } else {
                    reply.writeInt(0);
                }
                return true;
            }

            case TRANSACTION_getItemCount: {
                data.enforceInterface(DESCRIPTOR);
                int _result = this.getCount();
                reply.writeNoException();
                // The count is written as a bare int, with no presence flag.
                reply.writeInt(_result);
                return true;
            }

            case TRANSACTION_getSeries: {
                data.enforceInterface(DESCRIPTOR);
                int _arg0;
                // start is read before count, matching the order the proxy writes them.
                _arg0 = data.readInt();
                int _arg1;
                _arg1 = data.readInt();
                SystemDataSerie _result = this.getSeries(_arg0, _arg1);
                reply.writeNoException();
                if ((_result != null)) {
                    reply.writeInt(1);
                    _result.writeToParcel(reply, Parcelable.PARCELABLE_WRITE_RETURN_VALUE);
                } else {
                    reply.writeInt(0);
                }
                return true;
            }
            case TRANSACTION_registerCallback: {
                data.enforceInterface(DESCRIPTOR);
                DataCollectorListener _arg0;
                // The listener is rebuilt from the binder the proxy wrote with writeStrongBinder.
                _arg0 = DataCollectorListenerStub.asInterface(data.readStrongBinder());
                this.registerCallback(_arg0);
                reply.writeNoException();
                return true;
            }
            case TRANSACTION_unregisterCallback: {
                data.enforceInterface(DESCRIPTOR);
                DataCollectorListener _arg0;
                _arg0 = DataCollectorListenerStub.asInterface(data.readStrongBinder());
                this.unregisterCallback(_arg0);
                reply.writeNoException();
                return true;
            }
            case TRANSACTION_reset: {
                data.enforceInterface(DESCRIPTOR);
                this.reset();
                reply.writeNoException();
                return true;
            }
        }
        // Codes not handled above fall through to Binder's own handling.
        return super.onTransact(code, data, reply, flags);
    }
}
