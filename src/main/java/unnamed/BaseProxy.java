/*
 * Client side of a binder interface. A caller takes a Parcel from obtainData, which already
 * carries the descriptor as interface token, writes its arguments, then passes it to
 * sendTransaction with a transaction code. That call sends it with the stored flags, rethrows any
 * exception the remote side wrote into the reply, and wraps RemoteException in RuntimeException.
 */
package unnamed;

import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

/**
 * Calls a remote interface through its binder: each call is a transaction whose data starts with
 * the interface token.
 */
public class BaseProxy implements IInterface {
    public final IBinder binder;
    public final String descriptor;
    public final int flags;

    public BaseProxy(IBinder binder, String descriptor, int flags) {
        this.binder = binder;
        this.descriptor = descriptor;
        this.flags = flags;
    }

    @Override
    public IBinder asBinder() {
        return binder;
    }

    public final Parcel obtainData() {
        Parcel data = Parcel.obtain();
        data.writeInterfaceToken(descriptor);
        return data;
    }

    public final void sendTransaction(int code, Parcel data) {
        Parcel reply = Parcel.obtain();
        try {
            binder.transact(code, data, reply, flags);
            reply.readException();
        } catch (RemoteException e) {
            throw new RuntimeException(e);
        } finally {
            // Both parcels are recycled whether the call succeeded or threw, so the caller's data
            // parcel must not be used afterwards.
            data.recycle();
            reply.recycle();
        }
    }
}
