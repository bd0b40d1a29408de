/*
 * Remote callback interface that reports either an availability flag or an error Status. Each
 * method may throw RemoteException.
 */
package unnamed;

import android.os.IInterface;
import android.os.RemoteException;

import com.google.android.gms.common.api.Status;

public interface ModuleInstallCallbacks extends IInterface {
    void onAvailable(boolean available) throws RemoteException;

    void onError(Status status) throws RemoteException;
}
