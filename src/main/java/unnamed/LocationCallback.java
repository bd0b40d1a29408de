package unnamed;

import android.location.Location;
import android.os.IInterface;
import android.os.RemoteException;

import com.google.android.gms.common.api.Status;

/**
 * Binder interface that receives a status together with a location.
 */
public interface LocationCallback extends IInterface {

    /**
     * This is a binder call, so delivery can fail across processes with RemoteException.
     */
    void deliverLocation(Status status, Location location) throws RemoteException;
}
