/*
 * Remote callback interface that delivers a Status with a PendingIntent, and can throw
 * RemoteException.
 */
package unnamed;

import android.app.PendingIntent;
import android.os.IInterface;
import android.os.RemoteException;

import com.google.android.gms.common.api.Status;

public interface PendingIntentCallback extends IInterface {
    void onPendingIntentResult(Status status, PendingIntent pendingIntent) throws RemoteException;

}
