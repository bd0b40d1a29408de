/*
 * Binder callback that receives a trade-in result and a separate completion signal.
 */
package unnamed;

import android.os.IInterface;
import android.os.RemoteException;

public interface ResultCallback5 extends IInterface {
    void onComplete() throws RemoteException;

    void onResult(TradeInResult result) throws RemoteException;
}
