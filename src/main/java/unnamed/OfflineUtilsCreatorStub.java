/*
 * Turns an IBinder into an OfflineUtilsCreator. A null binder gives null, and a local object found
 * under the interface descriptor is returned directly. Any other binder is wrapped in a new
 * OfflineUtilsCreatorProxy, and subclasses are built with a null passed to BinderStub.
 */
package unnamed;

import android.os.IBinder;
import android.os.IInterface;

public abstract class OfflineUtilsCreatorStub extends BinderStub implements OfflineUtilsCreator {
    public static OfflineUtilsCreator asInterface(IBinder iBinder) {
        if (iBinder == null) {
            return null;
        }
        IInterface queryLocalInterface = iBinder.queryLocalInterface("com.google.android.gms.ads.internal.offline.IOfflineUtilsCreator");
        if (queryLocalInterface instanceof OfflineUtilsCreator) {
            return (OfflineUtilsCreator) queryLocalInterface;
        }
        return new OfflineUtilsCreatorProxy(iBinder);
    }

    protected OfflineUtilsCreatorStub() {
        super(null);
    }
}
