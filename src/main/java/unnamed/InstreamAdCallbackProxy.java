/*
 * Binder proxy for an ad callback interface. Each callback packs its arguments into a parcel and
 * sends it under a fixed transaction code: 1 for loaded, and 2 for failed, with the error code.
 */
package unnamed;

import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;

public final class InstreamAdCallbackProxy extends BaseBinderProxy implements InstreamAdCallback {
    InstreamAdCallbackProxy(IBinder iBinder) {
        super(iBinder, "com.google.android.gms.ads.internal.instream.client.IInstreamAdCallback");
    }

    @Override
    public final void onAdFailedToLoad(int errorCode) throws RemoteException {
        Parcel parcel = obtainData();
        parcel.writeInt(errorCode);
        sendTransaction(2, parcel);
    }

    @Override
    public final void onAdLoaded() throws RemoteException {
        sendTransaction(1, obtainData());
    }
}
