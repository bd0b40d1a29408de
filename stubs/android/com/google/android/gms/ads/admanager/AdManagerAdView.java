// Stand-in for Google Play ads' AdManagerAdView (com.google.android.gms.ads.admanager), which no registry reached
// here serves: keeps its sizes and listeners and loads no ad (see BaseAdView).
package com.google.android.gms.ads.admanager;

import android.content.Context;
import android.util.AttributeSet;

import androidx.annotation.Nullable;

import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.BaseAdView;

public final class AdManagerAdView extends BaseAdView {
    @Nullable
    private AdSize[] adSizes;
    @Nullable
    private AppEventListener appEventListener;
    private boolean manualImpressionsEnabled;

    public AdManagerAdView(Context context) {
        super(context);
    }

    public AdManagerAdView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public AdManagerAdView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void loadAd(AdManagerAdRequest request) {
        super.loadAd(request);
    }

    /**
     * Null or empty sizes are accepted silently, whereas the SDK throws IllegalArgumentException.
     */
    public void setAdSizes(AdSize... sizes) {
        this.adSizes = sizes;
        if (sizes != null && sizes.length > 0) {
            setAdSize(sizes[0]);
        }
    }

    @Nullable
    public AdSize[] getAdSizes() {
        return adSizes;
    }

    public void setAppEventListener(@Nullable AppEventListener listener) {
        this.appEventListener = listener;
    }

    @Nullable
    public AppEventListener getAppEventListener() {
        return appEventListener;
    }

    public void setManualImpressionsEnabled(boolean enabled) {
        this.manualImpressionsEnabled = enabled;
    }

    /**
     * Does nothing, whereas the SDK records an impression when manual impressions are enabled.
     */
    public void recordManualImpression() {
    }
}
