/*
 * A binder-style interface that sets map marker options one property at a time, such as text,
 * icon, pin style, color or rotation. Each call returns an ObjectWrapper and may throw
 * RemoteException.
 */
package unnamed;

import android.graphics.Bitmap;
import android.os.IInterface;
import android.os.RemoteException;

import com.google.android.gms.maps.model.PinConfig;

public interface IMarkerOptionsDelegate extends IInterface {
    ObjectWrapper getPosition() throws RemoteException;

    ObjectWrapper setContentDescription(String contentDescription) throws RemoteException;

    ObjectWrapper setIcon(Bitmap iconDescriptor) throws RemoteException;

    ObjectWrapper setPinConfig(PinConfig pinConfig) throws RemoteException;

    ObjectWrapper setColor(int color) throws RemoteException;

    ObjectWrapper setRotation(float rotation) throws RemoteException;

    ObjectWrapper setSnippet(String snippet) throws RemoteException;

    ObjectWrapper setTitle(String title) throws RemoteException;
}
