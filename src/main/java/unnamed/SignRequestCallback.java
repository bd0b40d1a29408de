/*
 * Remote call that starts a FIDO sign operation. accept casts its untyped arguments to the service
 * client and the completion source. It wraps the completion source and the API client in a
 * PendingIntentResultCallback. It then passes that callback, with the stored sign request, to the
 * remote service's sign method.
 */
package unnamed;

import android.os.RemoteException;

import com.google.android.gms.fido.u2f.api.common.SignRequestParams;

public final class SignRequestCallback implements RemoteCall {

    public final SignRequestParams requestParams;
    public final FidoApiClient client;

    public SignRequestCallback(FidoApiClient client, SignRequestParams params) {
        this.client = client;
        this.requestParams = params;
    }

    @Override
    public final void accept(Object service, Object taskCompletionSourceObject) throws RemoteException {
        FidoApiClient client = this.client;
        SignRequestParams requestParams = this.requestParams;
        com.google.android.gms.common.internal.b serviceClient = (FidoServiceClient) service;
        // An argument of the wrong type fails here with ClassCastException, before any remote call
        // is made.
        CompletionSource completer = (CompletionSource) taskCompletionSourceObject;

        PendingIntentResultCallback pendingCallback =
                new PendingIntentResultCallback(client, completer);
        ((FidoService) serviceClient.getService()).sign(pendingCallback, requestParams);
    }
}
