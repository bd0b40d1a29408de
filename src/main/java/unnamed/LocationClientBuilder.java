/*
 * Factory that the location API uses to create its client.
 */
package unnamed;

import android.content.Context;
import android.os.Looper;

final class LocationClientBuilder extends com.google.android.gms.common.api.Api.AbstractClientBuilder {

    @Override
    public final com.google.android.gms.common.api.Api.Client buildClient(Context context, Looper looper,
            ClientSettings clientSettings, Object obj,
            ConnectionCallbacks connectionCallbacks, OnConnectionFailedListener onConnectionFailedListener) {
        // The extra options argument is not passed on; the fixed tag "locationServices" is passed
        // with the context, looper, settings and both callbacks.
        return new com.google.android.gms.internal.location.r(context, looper, clientSettings, connectionCallbacks,
                onConnectionFailedListener, "locationServices");
    }
}
