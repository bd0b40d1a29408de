/*
 * Sets up a given Ad Manager banner view with the listener, the ad unit id of the targeting
 * configuration and the allowed sizes, then returns that same view for loading.
 */
package nl.brisabex.android.uielements.advertising;

import androidx.annotation.NonNull;

import com.evtetec.android.core.advertising.banners.BannerUtils;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.admanager.AdManagerAdView;

import nl.brisabex.android.capi.json.TargetingConfiguration;

public class AdManagerAdViewBuilder {

    @NonNull
    public AdManagerAdView build(
            @NonNull AdManagerAdView adView,
            @NonNull TargetingConfiguration targetingConfiguration,
            AdSize[] adSizes,
            AdListener adListener
    ) {
        adView.setAdListener(adListener);
        adView.setAdUnitId(targetingConfiguration.adUnitId);

        // Null or empty sizes leave the view's sizes as they were; on a test device only the first
        // size is set.
        if (adSizes != null && adSizes.length > 0) {
            if (BannerUtils.isFromTestDevice()) {
                adView.setAdSizes(adSizes[0]);
            } else {
                adView.setAdSizes(adSizes);
            }
        }

        return adView;
    }
}
