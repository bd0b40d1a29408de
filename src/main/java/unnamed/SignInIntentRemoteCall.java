/*
 * Carries a SignInClient and a sign-in intent request into a remote call. The accept method casts
 * its arguments to the GMS client and a completion callback. It then wraps the callback with the
 * client and asks the client's service for the sign-in intent.
 */
package unnamed;

import android.os.RemoteException;

import com.google.android.gms.auth.api.identity.GetSignInIntentRequest;

public final class SignInIntentRemoteCall implements RemoteCall {
    public final SignInClient client;
    public final GetSignInIntentRequest request;

    public SignInIntentRemoteCall(SignInClient client, GetSignInIntentRequest getSignInIntentRequest) {
        this.client = client;
        this.request = getSignInIntentRequest;
    }

    @Override
    public final void accept(Object obj, Object obj2) throws RemoteException {
        SignInClient signInClient = client;
        GetSignInIntentRequest getSignInIntentRequest = request;
        com.google.android.gms.common.internal.b gmsClient = (SignInGmsClient) obj;
        Callback2 taskCompletionSource = (Callback2) obj2;
        // Preconditions.checkNotNull on the next line rejects a null request before the service
        // call.
        SignInIntentCallback callback = new SignInIntentCallback(signInClient, taskCompletionSource);
        ((SignInService) gmsClient.getService()).getSignInIntent(callback, Preconditions.checkNotNull(getSignInIntentRequest));
    }
}
