/*
 * Base for Binder proxies: it builds request parcels stamped with the interface descriptor and
 * sends them synchronously to the wrapped binder.
 */
package unnamed;

import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public class BaseRemoteProxy implements IInterface {
    private final IBinder binder;
    private final String descriptor;

    @Override
    public IBinder asBinder() {
        return binder;
    }

    protected BaseRemoteProxy(IBinder binder, String descriptor) {
        this.binder = binder;
        this.descriptor = descriptor;
    }

    protected final void transactAndRecycle(int code, Parcel request)
            throws RemoteException {
        Parcel reply = Parcel.obtain();
        try {
            // Sends the transaction code given by the caller.
            binder.transact(code, request, reply, 0);
            // Rethrows any exception the remote side wrote into the reply; both parcels are
            // recycled in finally, so callers must not touch the request afterwards.
            reply.readException();
        } finally {
            request.recycle();
            reply.recycle();
        }
    }

    /**
     * On success the reply is returned unrecycled, and the caller must recycle it after reading;
     * on failure it is recycled here before the exception is rethrown.
     */
    protected final Parcel transactForResult(int code, Parcel request)
            throws RemoteException {
        Parcel reply = Parcel.obtain();
        try {
            binder.transact(code, request, reply, 0);
            reply.readException();
        } catch (RuntimeException | RemoteException e) {
            reply.recycle();
            throw e;
        } finally {
            request.recycle();
        }
        return reply;
    }

    protected final Parcel createRequestParcel() {
        Parcel parcel = Parcel.obtain();
        parcel.writeInterfaceToken(descriptor);
        return parcel;
    }
}
