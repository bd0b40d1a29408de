/*
 * Converts an IBinder into an OnContentAdLoadedListener. A null binder gives null. A local
 * interface that already implements the listener is returned as is. Any other binder is wrapped in
 * an OnContentAdLoadedListenerProxy that forwards calls across the binder.
 */
package unnamed;

import android.os.IBinder;
import android.os.IInterface;

public abstract class OnContentAdLoadedListenerStub extends BinderStub implements OnContentAdLoadedListener {
    public static OnContentAdLoadedListener asInterface(IBinder iBinder) {
        if (iBinder == null) {
            return null;
        }
        // The descriptor string has to match the one the listener registered under; otherwise the
        // query misses and a proxy is created.
        IInterface iInterfaceQueryLocalInterface = iBinder.queryLocalInterface("com.google.android.gms.ads.internal.formats.client.IOnContentAdLoadedListener");
        if (iInterfaceQueryLocalInterface instanceof OnContentAdLoadedListener) {
            return (OnContentAdLoadedListener) iInterfaceQueryLocalInterface;
        }
        return new OnContentAdLoadedListenerProxy(iBinder);
    }

    protected OnContentAdLoadedListenerStub() {
        super(null);
    }
}
