/*
 * Pairs a creation callback with FIDO2 public-key credential creation options for later dispatch.
 * When accept runs with a service client and a second callback, it wraps both callbacks in one
 * stub and passes that stub and the stored options to the client's service through zzc.
 */
package unnamed;

import android.os.RemoteException;

import com.google.android.gms.fido.fido2.api.common.PublicKeyCredentialCreationOptions;

public final class CredentialCreationCall implements ClientCall {

    public final CreationCallback callback;

    public final PublicKeyCredentialCreationOptions creationOptions;

    public CredentialCreationCall(CreationCallback creationCallback, PublicKeyCredentialCreationOptions publicKeyCredentialCreationOptions) {
        this.callback = creationCallback;
        this.creationOptions = publicKeyCredentialCreationOptions;
    }

    @Override
    public final void accept(Object obj, Object obj2) throws RemoteException {
        CreationCallback creationCallback = this.callback;
        PublicKeyCredentialCreationOptions publicKeyCredentialCreationOptions = this.creationOptions;
        // Both arguments arrive untyped, so passing anything other than these two types throws
        // ClassCastException here.
        FidoServiceClient client = (FidoServiceClient) obj;
        Callback2 callback2 = (Callback2) obj2;
        CreationCallbackStub callbackStub = new CreationCallbackStub(creationCallback, callback2);
        ((FidoService) client.getService()).zzc(callbackStub, publicKeyCredentialCreationOptions);
    }
}
