/*
 * API operation that requests location settings using the stored request. doExecute passes the
 * request and this operation to the client. createFailedResult wraps a failure status in a
 * LocationSettingsResult with a null second argument.
 */
package unnamed;

import android.os.RemoteException;

import com.google.android.gms.common.api.Status;
import com.google.android.gms.location.LocationSettingsRequest;
import com.google.android.gms.location.LocationSettingsResult;

final class LocationSettingsOperation extends ApiOperation {
   final LocationSettingsRequest request;

   LocationSettingsOperation(ApiLooper looper, com.google.android.gms.common.api.c client, LocationSettingsRequest locationSettingsRequest, String str) {
      super(client);
      this.request = locationSettingsRequest;
   }

   @Override
   public final ApiResult createFailedResult(Status status) {
      return new LocationSettingsResult(status, null);
   }

   @Override
   protected final void doExecute(com.google.android.gms.common.api.a.b client) throws RemoteException {
      ((com.google.android.gms.internal.location.r) client).zzr(this.request, this, null);
   }
}
