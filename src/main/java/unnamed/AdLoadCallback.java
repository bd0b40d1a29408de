/*
 * Passes an adapter's ad-load result to a remote listener. A loaded ad's view is wrapped and
 * handed on, while failures and null ads are reported as errors. A RemoteException thrown by the
 * listener is logged, not rethrown, so neither callback path fails because of the listener.
 */
package unnamed;

import android.os.RemoteException;

final class AdLoadCallback implements vv8 {

    final hsj adCallback;
    final luj adListener;

    AdLoadCallback(ivj adRequestContext,
                   luj adListener,
                   hsj adCallback) {
        this.adListener = adListener;
        this.adCallback = adCallback;
    }

    @Override
    public final void onFailure(String errorMessage) {
        // Wraps the bare message in an ib with code 0 and "undefined" as its third value, then
        // reports it through the ib overload below.
        onFailure(new ib(0, errorMessage, "undefined"));
    }

    @Override
    public final Object onSuccess(Object result) {
        aw8 ad = (aw8) result;
        // A null ad is reported to the listener as an error, and null is returned instead of a
        // callback wrapper.
        if (ad == null) {
            l4k.zzj("Adapter incorrectly returned a null ad. The onFailure() callback should " +
                    "be called if an adapter fails to load an ad.");
            try {
                adListener.zze("Adapter returned null.");
            } catch (RemoteException e) {
                l4k.zzh("", e);
            }
            return null;
        }
        try {
            adListener.zzg(t8a.wrap(ad.getView()));
        } catch (RemoteException e) {
            l4k.zzh("", e);
        }
        // The returned eyj wraps the hsj callback given at construction.
        return new eyj(adCallback);
    }

    @Override
    public final void onFailure(ib adFailure) {
        try {
            adListener.zzf(adFailure.zza());
        } catch (RemoteException e) {
            l4k.zzh("", e);
        }
    }
}
