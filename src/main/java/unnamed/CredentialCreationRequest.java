/*
 * Packages a result source and FIDO2 browser credential-creation options so the request can run
 * later against a connected service. Accept receives the service client and a callback, wraps the
 * result source and callback in a ResultCallback2, and asks the client's ServiceStub to create a
 * credential with the stored options.
 */
package unnamed;

import android.os.RemoteException;

import com.google.android.gms.fido.fido2.api.common.BrowserPublicKeyCredentialCreationOptions;

public final class CredentialCreationRequest implements RemoteCall {
   public final ResultSource2 resultSource;
   public final BrowserPublicKeyCredentialCreationOptions creationOptions;

   public CredentialCreationRequest(ResultSource2 resultSource, BrowserPublicKeyCredentialCreationOptions creationOptions) {
      this.resultSource = resultSource;
      this.creationOptions = creationOptions;
   }

   @Override
   public final void accept(Object service, Object callback) throws RemoteException {
      ResultSource2 resultSource = this.resultSource;
      BrowserPublicKeyCredentialCreationOptions creationOptions = this.creationOptions;
      // Both arguments arrive as Object through RemoteCall, so a service or callback of another
      // type throws ClassCastException here.
      ServiceClient client = (ServiceClient)service;
      Callback2 calbackInstance = (Callback2)callback;
      ResultCallback2 callbackHandle = new ResultCallback2(resultSource, calbackInstance);
      ServiceStub stub = (ServiceStub)client.getService();
      stub.create(callbackHandle, creationOptions);
   }
}
