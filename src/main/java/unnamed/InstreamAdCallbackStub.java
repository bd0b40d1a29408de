/*
 * Binder stub for an in-stream ad callback interface. It registers under the interface descriptor
 * string and answers incoming transactions without calling any callback method.
 */
package unnamed;

import android.os.Parcel;
import android.os.RemoteException;

public abstract class InstreamAdCallbackStub extends BinderStub implements InstreamAdCallback {
    public InstreamAdCallbackStub() {
        super("com.google.android.gms.ads.internal.instream.client.IInstreamAdCallback");
    }

    @Override
    protected final boolean dispatchTransaction(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
        // Only codes 1 and 2 are handled; any other code returns false to report it as unhandled.
        if (code != 1) {
            if (code != 2) {
                return false;
            }
            // transaction 2 carries an int argument that is read and ignored
            data.readInt();
        }
        reply.writeNoException();
        return true;
    }
}
