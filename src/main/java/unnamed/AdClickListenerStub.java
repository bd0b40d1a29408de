/*
 * Dispatches incoming binder transactions for the click-listener interface: transaction code 1
 * runs zzb and writes an empty success reply, and any other code is declined by returning false.
 */
package unnamed;

import android.os.Parcel;
import android.os.RemoteException;

public abstract class AdClickListenerStub extends BinderStub implements AdClickListener {
    public AdClickListenerStub() {
        super("com.google.android.gms.ads.internal.client.IAdClickListener");
    }

    @Override
    protected final boolean zzbQ(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
        if (code == 1) {
            zzb();
            reply.writeNoException();
            return true;
        }
        return false;
    }
}
