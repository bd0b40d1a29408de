package unnamed;

import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public class BinderProxyBase implements IInterface {

    /**
     * Binder for remote process.
     */
    private final IBinder binder;
    /**
     * Interface descriptor of the implementing class.
     */
    private final String interfaceDescriptor;

    protected BinderProxyBase(IBinder binder, String interfaceDescriptor) {
        this.binder = binder;
        this.interfaceDescriptor = interfaceDescriptor;
    }

    /**
     * Returns a new parcel with interface token filled in for remote method request.
     */
    protected final Parcel newRequestParcel() {
        Parcel parcel = Parcel.obtain();
        // The token is written first so the receiving side can match the interface descriptor.
        parcel.writeInterfaceToken(interfaceDescriptor);
        return parcel;
    }

    /**
     * Returns the associated binder object.
     */
    @Override
    public IBinder asBinder() {
        return binder;
    }

    /**
     * Performs remote method call and returns the reply in a parcel.
     *
     * @param methodId   id of the method to call.
     * @param parcel     parcel with arguments filled in.
     * @return parcel with return values filled in.
     */
    protected final Parcel transactForReply(int methodId, Parcel parcel) throws RemoteException {
        Parcel reply = Parcel.obtain();
        try {
            // Flag 0 makes this a blocking two-way call, not a one-way call.
            binder.transact(methodId, parcel, reply, 0);
            // Rethrows any exception the remote side wrote into the reply.
            reply.readException();
        } catch (RuntimeException e) {
            // On success the caller owns the reply and must recycle it; on a runtime failure it is
            // freed here.
            reply.recycle();
            throw e;
        } finally {
            // The request parcel is always recycled, so callers must not reuse it.
            parcel.recycle();
        }
        return reply;
    }

    /**
     * Performs remote method call which does not return any value.
     *
     * @param methodId   id of the method to call.
     * @param parcel     parcel with arguments filled in.
     */
    protected final void transactWithoutReply(int methodId, Parcel parcel) throws RemoteException {
        Parcel reply = Parcel.obtain();
        try {
            binder.transact(methodId, parcel, reply, 0);
            reply.readException();
        } finally {
            parcel.recycle();
            reply.recycle();
        }
    }
}
