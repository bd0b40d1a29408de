/*
 * Runs on a client, casting it to the location client type and passing along the enable flag
 * stored at construction. The outcome comes back through a StatusResultCallback bound to this
 * task.
 */
package unnamed;

import android.os.RemoteException;

final class LocationRequestTask extends TaskApiCall {

  final boolean enableUpdates;

  LocationRequestTask(LocationApi fusedLocationProviderClient, com.google.android.gms.common.api.c googleApi, boolean enable) {
    super(googleApi);
    this.enableUpdates = enable;
  }

  @Override
  protected final void doExecute(com.google.android.gms.common.api.a.b anyClient) throws RemoteException {
    // The cast assumes the client given by the task framework is of this type; any other client
    // throws ClassCastException.
    com.google.android.gms.internal.location.r client = (com.google.android.gms.internal.location.r) anyClient;
    client.zzF(enableUpdates, new StatusResultCallback(this));
  }
}
