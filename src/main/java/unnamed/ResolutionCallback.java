/*
 * Binder interface for receiving a Status paired with a PendingIntent; calls may throw
 * RemoteException.
 */
package unnamed;

import android.app.PendingIntent;
import android.os.IInterface;
import android.os.RemoteException;

import com.google.android.gms.common.api.Status;

public interface ResolutionCallback extends IInterface {

    void deliverStatus(Status status, PendingIntent intent) throws RemoteException;
}
