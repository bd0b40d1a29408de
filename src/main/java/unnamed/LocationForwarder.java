/*
 * Forwards each Location to a LocationReceiver. If the receiver throws a RemoteException, it is
 * rethrown unchecked as RuntimeRemoteException, which the LocationListener method can throw.
 */
package unnamed;

import android.location.Location;
import android.os.RemoteException;

import com.google.android.gms.maps.model.RuntimeRemoteException;

final class LocationForwarder
  implements LocationUpdates.LocationListener
{
  final LocationReceiver delegate;
  
  LocationForwarder(ClientContext clientContext, LocationReceiver receiver)
  {
    delegate = receiver;
  }
  
  @Override
  public final void onLocationChanged(Location location)
  {
    try
    {
      delegate.receiveLocation(location);
      return;
    }
    catch (RemoteException e)
    {
      throw new RuntimeRemoteException(e);
    }
  }
}
