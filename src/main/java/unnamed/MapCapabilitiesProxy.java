/*
 * Client binder proxy for the IMapCapabilitiesDelegate interface.
 */
package unnamed;

import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;

public final class MapCapabilitiesProxy extends BinderProxyBase implements MapCapabilitiesDelegate {
    MapCapabilitiesProxy(IBinder iBinder) {
        super(iBinder, "com.google.android.gms.maps.model.internal.IMapCapabilitiesDelegate");
    }

    @Override
    public final boolean zzd() throws RemoteException {
        // Sends call code 1 with the request parcel from zza, reads one boolean from the reply,
        // then recycles the reply parcel.
        Parcel parcel = zzJ(1, zza());
        boolean zzf = ParcelCodec.zzf(parcel);
        parcel.recycle();
        return zzf;
    }
}
