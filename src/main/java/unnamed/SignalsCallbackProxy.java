/*
 * Client-side binder proxy. Each callback writes its argument into a parcel from obtainParcel and
 * sends it as a transaction under the interface descriptor given to BaseProxy. The three methods
 * differ only in their transaction code: 1 for collected signals, 2 for an error, 3 for an ad
 * response. The receiving side has to use the same codes.
 */
package unnamed;

import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;

import com.google.android.gms.internal.ads.zzbew;

public final class SignalsCallbackProxy extends BaseProxy implements SignalsCallbackApi {
    SignalsCallbackProxy(IBinder iBinder) {
        super(iBinder, "com.google.android.gms.ads.internal.mediation.client.rtb.ISignalsCallback");
    }

    @Override
    public final void onSignalsCollected(String str) throws RemoteException {
        Parcel parcel = obtainParcel();
        parcel.writeString(str);
        sendTransaction(1, parcel);
    }

    @Override
    public final void onSignalsError(String str) throws RemoteException {
        Parcel parcel = obtainParcel();
        parcel.writeString(str);
        sendTransaction(2, parcel);
    }

    @Override
    public final void onSignalsAdResponse(zzbew response) throws RemoteException {
        Parcel parcel = obtainParcel();
        ParcelUtils.writeParcelable(parcel, response);
        sendTransaction(3, parcel);
    }
}
