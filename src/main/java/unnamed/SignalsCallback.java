/*
 * Binder interface whose one callback delivers a SignalsInfo and may throw RemoteException.
 */
package unnamed;

import android.os.IInterface;
import android.os.RemoteException;

public interface SignalsCallback extends IInterface {
    void onSignalsReady(SignalsInfo info) throws RemoteException;
}
