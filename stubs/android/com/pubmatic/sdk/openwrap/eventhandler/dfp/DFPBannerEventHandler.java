// Stand-in for PubMatic's Google Ad Manager banner event handler (com.pubmatic.sdk.openwrap.eventhandler.dfp),
// which no registry reached here serves: keeps its sizes and config listener; it serves no ad.
package com.pubmatic.sdk.openwrap.eventhandler.dfp;

import android.content.Context;

import androidx.annotation.Nullable;

import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.admanager.AdManagerAdRequest;
import com.google.android.gms.ads.admanager.AdManagerAdView;
import com.pubmatic.sdk.openwrap.banner.POBBannerEvent;
import com.pubmatic.sdk.openwrap.core.POBBid;

public class DFPBannerEventHandler implements POBBannerEvent {
    private final String adUnitId;
    private final AdSize[] adSizes;
    @Nullable
    private DFPConfigListener configListener;

    public DFPBannerEventHandler(Context context, String adUnitId, AdSize... adSizes) {
        this.adUnitId = adUnitId;
        this.adSizes = adSizes;
    }

    public void setConfigListener(@Nullable DFPConfigListener listener) {
        this.configListener = listener;
    }

    public AdSize[] getAdSizes() {
        return adSizes;
    }

    @Override
    public void destroy() {
        configListener = null;
    }

    public interface DFPConfigListener {
        void configure(AdManagerAdView adView, AdManagerAdRequest.Builder requestBuilder, @Nullable POBBid bid);
    }
}
