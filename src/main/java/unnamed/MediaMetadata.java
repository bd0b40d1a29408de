/*
 * Binder interface exposing a media item's duration, dimensions, URI and wrapped content; every
 * getter may throw RemoteException.
 */
package unnamed;

import android.net.Uri;
import android.os.IInterface;
import android.os.RemoteException;

public interface MediaMetadata extends IInterface {

	double getDuration() throws RemoteException;

	int getHeight() throws RemoteException;

	Uri getUri() throws RemoteException;

	WrappedObject getMediaContent() throws RemoteException;

	int getWidth() throws RemoteException;
}
