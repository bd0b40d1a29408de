/*
 * Adapts a module-install feature request to a two-argument call. It receives the client
 * implementation and a completion source, wraps the stored client and that source in a dhi, and
 * passes it with featureRequest to the service's zag method.
 */
package unnamed;

import android.os.RemoteException;

import com.google.android.gms.common.moduleinstall.internal.ApiFeatureRequest;

public final class ModuleInstallFeatureCall implements ngc {

    public final com.google.android.gms.common.moduleinstall.internal.i client;
    public final ApiFeatureRequest featureRequest;

    public ModuleInstallFeatureCall(com.google.android.gms.common.moduleinstall.internal.i client, ApiFeatureRequest featureRequest) {
        this.client = client;
        this.featureRequest = featureRequest;
    }

    @Override
    public final void accept(Object o, Object o2) throws RemoteException {
        com.google.android.gms.common.moduleinstall.internal.j clientImpl = (com.google.android.gms.common.moduleinstall.internal.j) o;
        x4f completionSource = (x4f) o2;
        // The dhi pairs the stored client with this call's completion source. A RemoteException
        // from zag propagates to the caller.
        dhi callback = new dhi(client, completionSource);
        ((com.google.android.gms.common.moduleinstall.internal.c) clientImpl.getService()).zag(callback, featureRequest, null);
    }
}
