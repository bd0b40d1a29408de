/*
 * Wraps a v56 obtained from an IBinder and forwards named extra callbacks, each with a Bundle, to
 * it. fromBinder is the only way to create one.
 */
package unnamed;

import android.os.Bundle;
import android.os.IBinder;
import android.os.RemoteException;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public class ExtraCallbackHelper {
    private final v56 mCallbackBinder;

    private ExtraCallbackHelper(@NonNull v56 callbackBinder) {
        this.mCallbackBinder = callbackBinder;
    }

    @Nullable
    static ExtraCallbackHelper fromBinder(@Nullable IBinder binder) {
        // A null binder, or a null result from asInterface, yields null instead of a helper.
        v56 callback = binder == null ? null : v56.b.asInterface(binder);
        if (callback == null) {
            return null;
        }
        return new ExtraCallbackHelper(callback);
    }

    /**
     * Any RemoteException from the forwarded call propagates to the caller.
     */
    public void runExtraCallback(@NonNull String callbackName, @NonNull Bundle bundle) throws RemoteException {
        this.mCallbackBinder.onExtraCallback(callbackName, bundle);
    }
}
