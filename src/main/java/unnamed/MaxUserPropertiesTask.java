/*
 * A measurement task that asks the measurement service for one app id's maximum user properties
 * and hands the answer to a result callback.
 */
package unnamed;

import android.os.RemoteException;

final class MaxUserPropertiesTask extends AppMeasurement.AbstractMeasurementTask  {
   private final ResultCallback callback;
   private final String appId;
   private final AppMeasurement client;

   MaxUserPropertiesTask(AppMeasurement client, String appId, ResultCallback callback) {
      // This qualified superclass call binds the inner-class task to the given outer
      // AppMeasurement instance.
      client.super();
      this.appId = appId;
      this.callback = callback;
      this.client = client;
   }

   @Override
   final void execute() throws RemoteException {
      Preconditions.checkNotNull(AppMeasurement.getService(client)).getMaxUserProperties(this.appId, this.callback);
   }

   @Override
   protected final void notifyEmpty() {
      // With nothing to run against, the callback still fires, with null, so the caller still gets
      // a result.
      this.callback.onResult(null);
   }
}
