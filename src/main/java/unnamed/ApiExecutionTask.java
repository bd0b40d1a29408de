/*
 * Base for calls sent through a GoogleApiClient to ServiceApi.API. The framework's doExecute hook
 * unwraps the connected client into its Context and RemoteService and hands both to the subclass's
 * executeOnService. Failures become SpatulaStatusResult objects that carry the Status, and
 * setResult narrows each incoming result to Result2.
 */
package unnamed;

import android.content.Context;
import android.os.RemoteException;

import com.google.android.gms.common.api.Api;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.common.api.internal.BaseImplementation;
import com.google.android.gms.common.internal.BaseGmsClient;

abstract class ApiExecutionTask extends BaseImplementation.ApiMethodImpl {
    public ApiExecutionTask(GoogleApiClient googleApiClient) {
        super(ServiceApi.API, googleApiClient);
    }

    @Override // com.google.android.gms.common.api.internal.BaseImplementation.ApiMethodImpl
    protected final Result2 createFailedResult(Status status) {
        return new SpatulaStatusResult(status);
    }

    protected abstract void executeOnService(Context context, RemoteService remoteService) throws RemoteException;

    @Override // com.google.android.gms.common.api.internal.BaseImplementation.ApiMethodImpl
    protected final void doExecute(Api.AnyClient anyClient) throws RemoteException {
        // The cast throws ClassCastException if the client registered for this API is not a
        // ServiceClient.
        BaseGmsClient client = (ServiceClient) anyClient;
        executeOnService(client.getContext(), (RemoteService) client.getService());
    }

    @Override
    @InternalApi
    public final void setResult(Object result) {
        super.setResult((Result2) result);
    }
}
