/*
 * Binder interface that creates a named service from a wrapped object and returns its IBinder.
 */
package unnamed;

import android.os.IBinder;
import android.os.IInterface;
import android.os.RemoteException;

public interface RemoteServiceInterface extends IInterface {

    IBinder createService(String serviceName, ObjectWrapper wrapper) throws RemoteException;
}
