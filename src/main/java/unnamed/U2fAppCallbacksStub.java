/*
 * Binder stub for the U2F app callbacks interface that decodes transaction code 1 into a Status
 * and a PendingIntent and passes them to onPendingIntentResult.
 */
package unnamed;

import android.app.PendingIntent;
import android.os.Parcel;
import android.os.RemoteException;

import com.google.android.gms.common.api.Status;

public abstract class U2fAppCallbacksStub extends BinderStub2 implements PendingIntentCallback {
    public U2fAppCallbacksStub() {
        super("com.google.android.gms.fido.u2f.internal.regular.IU2fAppCallbacks");
    }

    @Override // unnamed.BinderStub2
    protected final boolean handleTransaction(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
        if (code != 1) {
            return false;
        }
        Status status = (Status) ParcelHelper.readParcelable(data, Status.CREATOR);
        PendingIntent pendingIntent = (PendingIntent) ParcelHelper.readParcelable(data, PendingIntent.CREATOR);
        // The two values are read in the order the sender wrote them, and reading is closed before
        // the callback runs.
        ParcelHelper.finishReading(data);
        onPendingIntentResult(status, pendingIntent);
        return true;
    }
}
