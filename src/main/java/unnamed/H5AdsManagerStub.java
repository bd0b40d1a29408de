/*
 * Receives Binder calls for H5AdsManager and routes them to handleMessage or handleRequest;
 * asInterface gives callers either a local object or a proxy.
 */
package unnamed;

import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

/**
 * Binder-side stub for {@link H5AdsManager}.
 */
public abstract class H5AdsManagerStub 
extends BinderStub
implements H5AdsManager {

  public H5AdsManagerStub() {
    super("com.google.android.gms.ads.internal.h5.client.IH5AdsManager");
  }

  public static H5AdsManager asInterface(IBinder iBinder) {
    if (iBinder == null) {
      return null;
    }

    // In the same process the binder returns the local implementation directly, so no proxy is
    // built.
    IInterface queryLocalInterface = iBinder.queryLocalInterface("com.google.android.gms.ads.internal.h5.client.IH5AdsManager");
    if (queryLocalInterface instanceof H5AdsManager) {
      return (H5AdsManager) queryLocalInterface;
    }

    return new H5AdsManagerProxy(iBinder);
  }

  // code 1 carries a string, code 2 carries no arguments
  @Override
  protected final boolean dispatchTransaction(int i, Parcel parcel, Parcel parcel2, int i2) throws RemoteException {
    if (i == 1) {
      handleMessage(parcel.readString());
    } else {
      // Unknown codes return false without writing a reply.
      if (i != 2) {
        return false;
      }
      handleRequest();
    }
    // Only handled codes reach this step, which marks the reply as exception-free.
    parcel2.writeNoException();
    return true;
  }
}
