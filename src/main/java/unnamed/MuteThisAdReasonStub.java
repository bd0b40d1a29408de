/*
 * Binder stub for the IMuteThisAdReason interface. Subclasses supply the reason text and key, and
 * dispatchTransaction writes them into replies for remote callers.
 */
package unnamed;

import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public abstract class MuteThisAdReasonStub extends BinderStub implements MuteReason {
    public MuteThisAdReasonStub() {
        super("com.google.android.gms.ads.internal.client.IMuteThisAdReason");
    }

    /**
     * A null binder gives null. A binder in the same process returns its local object, and any
     * other binder is wrapped in a proxy that calls over IPC.
     */
    public static MuteReason asInterface(IBinder binder) {
        if (binder == null) {
            return null;
        }
        IInterface localInterface =
                binder.queryLocalInterface("com.google.android.gms.ads.internal.client.IMuteThisAdReason");
        return localInterface instanceof MuteReason
                ? (MuteReason) localInterface
                : new MuteThisAdReasonProxy(binder);
    }

    // Transaction 1 replies with the reason text, transaction 2 with the reason key.
    @Override
    protected final boolean dispatchTransaction(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
        if (code == 1) {
            String reasonText = getReasonText();
            // The no-exception header must come before the string, because that is the order the
            // reading side expects.
            reply.writeNoException();
            reply.writeString(reasonText);
            return true;
        }
        // Codes other than 1 and 2 return false, marking the transaction as not handled here.
        if (code != 2) {
            return false;
        }
        String reasonKey = getReasonKey();
        reply.writeNoException();
        reply.writeString(reasonKey);
        return true;
    }
}
