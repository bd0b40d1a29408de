/*
 * Creates an AdManagerAdView when both the config and the wrapped context are non-null. It sets
 * the ad listener and the app-event listener from the config when they have the expected types.
 * Then it posts a unj task that holds this factory, the view and the config through e4k.zza.
 */
package unnamed;

import android.content.Context;
import android.os.RemoteException;

import com.google.android.gms.ads.admanager.AdManagerAdView;

public final class AdManagerBannerFactory extends omj {
    private final rba listener;

    public AdManagerBannerFactory(rba listener) {
        this.listener = listener;
    }

    /**
     * Package-level static access to the private listener field.
     */
    static rba getListener(AdManagerBannerFactory factory) {
        return factory.listener;
    }

    @Override
    public final void zze(hdj config, e56 contextWrapper) {
        if (config != null && contextWrapper != null) {
            Context context = (Context) t8a.unwrap(contextWrapper);
            AdManagerAdView adView = new AdManagerAdView(context);

            // Each listener is set in its own try block, so a RemoteException while setting the
            // first one still lets the second one be set. Failures are logged and not rethrown.
            try {
                if (config.zzi() instanceof taj) {
                    taj adListenerSource = (taj) config.zzi();
                    adView.setAdListener(adListenerSource != null ? adListenerSource.zzb() : null);
                }
            } catch (RemoteException e) {
                l4k.zzh("", e);
            }

            try {
                if (config.zzj() instanceof o4j) {
                    o4j appEventListenerSource = (o4j) config.zzj();
                    adView.setAppEventListener(appEventListenerSource != null ? appEventListenerSource.zzb() : null);
                }
            } catch (RemoteException e) {
                l4k.zzh("", e);
            }

            e4k.zza.post(new unj(this, adView, config));
        }
    }
}
