/*
 * Binder callback interface that hands back a status and an account-change-events response
 * together in one call, which may throw RemoteException.
 */
package unnamed;

import android.os.IInterface;
import android.os.RemoteException;

import com.google.android.gms.auth.AccountChangeEventsResponse;
import com.google.android.gms.common.api.Status;

public interface AccountChangeEventsCallback extends IInterface {
    void onAccountChangesResult(Status status, AccountChangeEventsResponse response) throws RemoteException;
}
