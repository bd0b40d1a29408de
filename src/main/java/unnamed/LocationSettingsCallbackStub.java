/*
 * Receives binder transactions under the settings-callbacks descriptor and turns code 1 into an
 * onLocationSettingsResult call with a parcel-decoded result, which subclasses must implement.
 */
package unnamed;

import android.os.Parcel;
import android.os.RemoteException;

import com.google.android.gms.location.LocationSettingsResult;

public abstract class LocationSettingsCallbackStub extends RemoteBinderBase implements SettingsCallbacks {

    public LocationSettingsCallbackStub() {
        super("com.google.android.gms.location.internal.ISettingsCallbacks");
    }

    @Override
    protected final boolean dispatchTransaction(int i, Parcel parcel, Parcel parcel2, int i2) throws RemoteException {
        // Any other transaction code is left unhandled and reports false.
        if (i != 1) {
            return false;
        }
        onLocationSettingsResult((LocationSettingsResult) ParcelUtils.createParcelable(parcel, LocationSettingsResult.CREATOR));
        return true;
    }

}
