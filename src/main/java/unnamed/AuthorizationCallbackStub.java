/*
 * Binder stub that decodes the authorization callback transaction. For code 1 it reads a Status
 * and an AuthorizationResult from the parcel and hands both to onAuthorizationResult; every other
 * code is reported as unhandled.
 */
package unnamed;

import android.os.Parcel;
import android.os.RemoteException;

import com.google.android.gms.auth.api.identity.AuthorizationResult;
import com.google.android.gms.common.api.Status;

public abstract class AuthorizationCallbackStub extends AuthBinderStub implements AuthorizationCallback {

    public AuthorizationCallbackStub() {
        // Interface descriptor that identifies the remote callback interface this stub serves.
        super("com.google.android.gms.auth.api.identity.internal.IAuthorizationCallback");
    }

    @Override
    protected final boolean dispatchTransaction(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
        if (code == 1) {
            // The read order must match the sender's write order: status first, then result.
            final Status status = (Status) AuthParcelHelper.readParcelable(data, Status.CREATOR);
            final AuthorizationResult result = (AuthorizationResult) AuthParcelHelper.readParcelable(data, AuthorizationResult.CREATOR);
            AuthParcelHelper.finishReading(data);
            onAuthorizationResult(status, result);
            return true;
        }
        return false;
    }
}
