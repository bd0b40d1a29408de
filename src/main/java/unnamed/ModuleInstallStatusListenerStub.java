/*
 * Binder stub, registered under the listener's interface descriptor, that decodes incoming
 * transactions into status-update callbacks. Concrete subclasses receive
 * onModuleInstallStatusUpdated.
 */
package unnamed;

import android.os.Parcel;
import android.os.RemoteException;

import com.google.android.gms.common.moduleinstall.ModuleInstallStatusUpdate;

public abstract class ModuleInstallStatusListenerStub extends BinderStub implements ModuleInstallStatusListener {
    public ModuleInstallStatusListenerStub() {
        super("com.google.android.gms.common.moduleinstall.internal.IModuleInstallStatusListener");
    }

    @Override
    protected final boolean dispatchTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
        // Only transaction code 1 is handled. Any other code returns false to report it as
        // unhandled.
        if (code != 1) {
            return false;
        }
        ModuleInstallStatusUpdate moduleInstallStatusUpdate = (ModuleInstallStatusUpdate) ParcelHelper.readParcelable(data, ModuleInstallStatusUpdate.CREATOR);
        // The parcel is checked after the update is read and before the subclass callback runs.
        ParcelHelper.checkFullyRead(data);
        onModuleInstallStatusUpdated(moduleInstallStatusUpdate);
        return true;
    }
}
