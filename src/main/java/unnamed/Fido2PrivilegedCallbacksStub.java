/*
 * Unmarshals incoming binder calls for the IFido2PrivilegedCallbacks descriptor. Transaction code
 * 1 is read as a Status followed by a PendingIntent, and both are passed to onResult. Any other
 * code returns false.
 */
package unnamed;

import android.app.PendingIntent;
import android.os.Parcel;
import android.os.RemoteException;

import com.google.android.gms.common.api.Status;

public abstract class Fido2PrivilegedCallbacksStub extends FidoBinderStub implements Fido2PrivilegedCallbacks {
    public Fido2PrivilegedCallbacksStub() {
        super("com.google.android.gms.fido.fido2.internal.privileged.IFido2PrivilegedCallbacks");
    }

    @Override // unnamed.FidoBinderStub
    protected final boolean onTransact(int i, Parcel parcel, Parcel parcel2, int i2) throws RemoteException {
        if (i != 1) {
            return false;
        }
        // The read order, Status first and then PendingIntent, has to match the order the sender
        // wrote them in.
        Status status = (Status) ParcelHelper.readParcelable(parcel, Status.CREATOR);
        PendingIntent pendingIntent = (PendingIntent) ParcelHelper.readParcelable(parcel, PendingIntent.CREATOR);
        // The parcel is checked for leftover data before onResult is called.
        ParcelHelper.ensureFullyRead(parcel);
        onResult(status, pendingIntent);
        return true;
    }
}
