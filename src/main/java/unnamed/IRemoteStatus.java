/*
 * Binder interface with a status check, a flag update and a label, each able to fail remotely.
 */
package unnamed;

import android.os.IInterface;
import android.os.RemoteException;

public interface IRemoteStatus extends IInterface {
    boolean isEnabled() throws RemoteException;

    boolean updateFlag(boolean value) throws RemoteException;

    String getLabel() throws RemoteException;
}
