// Stand-in for PubMatic's POBBannerView (com.pubmatic.sdk.openwrap.banner), which no registry reached here serves:
// an empty view; loadAd asks no server and reports "no ads available" to its listener on the main thread.
package com.pubmatic.sdk.openwrap.banner;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.widget.FrameLayout;

import androidx.annotation.Nullable;

import com.pubmatic.sdk.common.POBError;
import com.pubmatic.sdk.openwrap.core.POBRequest;

public class POBBannerView extends FrameLayout {
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private final POBBannerEvent eventHandler;
    private final POBRequest adRequest = new POBRequest();
    @Nullable
    private POBBannerViewListener listener;
    private boolean autoRefreshPaused;
    private boolean destroyed;

    /**
     * The publisher, profile and ad unit ids are ignored here; only the event handler is kept.
     */
    public POBBannerView(Context context, String publisherId, int profileId, String adUnitId,
                         POBBannerEvent eventHandler) {
        super(context);
        this.eventHandler = eventHandler;
    }

    @Nullable
    public POBRequest getAdRequest() {
        return adRequest;
    }

    public void setListener(@Nullable POBBannerViewListener listener) {
        this.listener = listener;
    }

    @Nullable
    public POBBannerViewListener getListener() {
        return listener;
    }

    public void loadAd() {
        mainHandler.post(() -> {
            POBBannerViewListener current = listener;
            if (!destroyed && current != null) {
                current.onAdFailed(this, new POBError(POBError.NO_ADS_AVAILABLE, "No ads available"));
            }
        });
    }

    /**
     * Only flips a flag; this stub never refreshes, so pausing or resuming changes nothing seen.
     */
    public void pauseAutoRefresh() {
        autoRefreshPaused = true;
    }

    public void resumeAutoRefresh() {
        autoRefreshPaused = false;
    }

    public void destroy() {
        destroyed = true;
        mainHandler.removeCallbacksAndMessages(null);
        eventHandler.destroy();
    }

    public abstract static class POBBannerViewListener {
        public void onAdReceived(POBBannerView view) {
        }

        public void onAdFailed(POBBannerView view, POBError error) {
        }

        public void onAppLeaving(POBBannerView view) {
        }

        public void onAdOpened(POBBannerView view) {
        }

        public void onAdClosed(POBBannerView view) {
        }

        public void onAdClicked(POBBannerView view) {
        }

        public void onAdImpression(POBBannerView view) {
        }
    }
}
