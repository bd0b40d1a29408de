/*
 * Holds the load state of one ad view: canLoad allows a load only while none of the three flags is
 * set, and destroyAdView releases only AdManagerAdView instances.
 */
package nl.brisabex.android.uielements;

import android.view.View;

import com.google.android.gms.ads.admanager.AdManagerAdView;

public class AdmobCache {

    public View adView;
    public boolean loaded;
    public boolean isLoading;
    public boolean failedToLoad;

    public AdmobCache() {
        loaded = false;
        isLoading = false;
        failedToLoad = false;
    }

    public void destroyAdView() {
        if (adView instanceof AdManagerAdView) ((AdManagerAdView) adView).destroy();
    }

    public boolean canLoad() {
        return !loaded && !isLoading && !failedToLoad;
    }
}
