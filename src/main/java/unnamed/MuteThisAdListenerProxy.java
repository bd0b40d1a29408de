/*
 * Binder proxy that forwards the mute callback across processes under the IMuteThisAdListener
 * interface descriptor.
 */
package unnamed;

import android.os.IBinder;
import android.os.RemoteException;

public final class MuteThisAdListenerProxy extends BaseBinderProxy implements IMuteThisAdListener {
    MuteThisAdListenerProxy(IBinder iBinder) {
        super(iBinder, "com.google.android.gms.ads.internal.client.IMuteThisAdListener");
    }

    @Override // unnamed.IMuteThisAdListener
    public final void onAdMuted() throws RemoteException {
        // Uses transaction code 1, and no arguments are written into the parcel here.
        sendTransaction(1, obtainData());
    }
}
