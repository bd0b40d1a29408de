package unnamed;

import android.os.IInterface;
import android.os.RemoteException;

/**
 * Binder callback; every call can throw RemoteException across the process boundary.
 */
public interface AdCallback extends IInterface {

    void onPayload(e56 objectWrapper) throws RemoteException;

    void onMessage(@n6a e56 objectWrapper) throws RemoteException;

    void onClose() throws RemoteException;
}
