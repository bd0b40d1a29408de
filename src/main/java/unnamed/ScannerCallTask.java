/*
 * Credentials API call that, when run against the service, passes zbf a callback wrapping itself.
 */
package unnamed;

import android.content.Context;
import android.os.RemoteException;

import com.google.android.gms.common.api.Status;

final class ScannerCallTask extends CredentialsApiCall {
    ScannerCallTask(CredentialsApiImpl credentialsApiImpl, com.google.android.gms.common.api.c apiClient) {
        super(apiClient);
    }

    @Override
    protected final Result2 createFailedResult(Status status) {
        // A failure is reported as its own Status, returned unchanged as the result.
        return status;
    }

    @Override
    protected final void zba(Context context, CredentialsApiService service) throws RemoteException {
        service.zbf(new CredentialsApiCallback(this));
    }
}
