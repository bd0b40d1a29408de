/*
 * Binder interface that creates a remote face detector from a wrapped object and options; calls
 * may throw RemoteException.
 */
package unnamed;

import android.os.IInterface;
import android.os.RemoteException;

public interface FaceDetectorService extends IInterface {
    RemoteFaceDetector newFaceDetector(DynamicObjectWrapper wrapper, com.google.android.gms.vision.face.internal.client.zzf options) throws RemoteException;
}
