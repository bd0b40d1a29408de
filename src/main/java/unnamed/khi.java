/*
 * Connection callback receiving a ConnectionResult together with an api value and a flag.
 */
package unnamed;

import com.google.android.gms.common.ConnectionResult;

public interface khi extends com.google.android.gms.common.api.c.b {
    void onConnectionResult(ConnectionResult connectionResult, com.google.android.gms.common.api.a api, boolean z);
}
