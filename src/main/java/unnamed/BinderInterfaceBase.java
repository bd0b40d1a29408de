/*
 * IInterface base that returns the binder passed at construction from asBinder; the descriptor
 * argument is not stored.
 */
package unnamed;

import android.os.IBinder;
import android.os.IInterface;

public class BinderInterfaceBase implements IInterface {
    private final IBinder binder;

    protected BinderInterfaceBase(IBinder binder, String descriptor) {
        this.binder = binder;
    }

    @Override
    public final IBinder asBinder() {
        return binder;
    }
}
