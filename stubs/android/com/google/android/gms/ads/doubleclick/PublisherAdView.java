// Stand-in for Google Play ads' older PublisherAdView (com.google.android.gms.ads.doubleclick), which no registry
// reached here serves: keeps its sizes and loads no ad (see BaseAdView).
package com.google.android.gms.ads.doubleclick;

import android.content.Context;
import android.util.AttributeSet;

import androidx.annotation.Nullable;

import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.BaseAdView;
import com.google.android.gms.ads.admanager.AppEventListener;

public final class PublisherAdView extends BaseAdView {
    @Nullable
    private AdSize[] adSizes;
    @Nullable
    private AppEventListener appEventListener;

    public PublisherAdView(Context context) {
        super(context);
    }

    public PublisherAdView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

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
}
