/*
 * Binder stub for the Maps info-window-close listener interface. It unpacks transaction code 1
 * into an lsi and passes that to zzb.
 */
package unnamed;

import android.os.Parcel;
import android.os.RemoteException;

public abstract class InfoWindowCloseListenerStub extends i6j implements rti {
    public InfoWindowCloseListenerStub() {
        super("com.google.android.gms.maps.internal.IOnInfoWindowCloseListener");
    }

    @Override
    protected final boolean zza(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
        // Any other transaction code is reported as unhandled by returning false.
        if (code != 1) {
            return false;
        }
        lsi delegate = uri.zzb(data.readStrongBinder());
        zvj.zzc(data);
        zzb(delegate);
        reply.writeNoException();
        return true;
    }
}
