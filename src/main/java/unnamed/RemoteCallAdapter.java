/*
 * Passes the client's service a wrapper built from the stored callback and the source, each cast
 * to the type that call expects.
 */
package unnamed;

import android.os.RemoteException;

public final class RemoteCallAdapter implements ngc {
    public final lw4 callback;

    public RemoteCallAdapter(lw4 callback) {
        this.callback = callback;
    }

    @Override
    public final void accept(Object client, Object source) throws RemoteException {
        ((qbm) ((e3m) client).getService()).zze(new hcl(this.callback, (x4f) source));
    }
}
