package nl.brisabex.android.themepage.feeds.advertising;

import android.util.Log;

import com.google.android.gms.ads.formats.NativeCustomTemplateAd;

/**
 * A class that represents an Admob Custom Banner.
 */
class CustomBannerCache {
    NativeCustomTemplateAd bannerData;
    /**
     * Through the setters, loading and failedToLoad are never both true. After onContentsLoaded
     * both are false.
     */
    boolean loading;
    boolean failedToLoad;
    /**
     * This is never reset, so one instance records at most one impression. A new request creates a
     * new instance.
     */
    private boolean impressionRecorded;
    private final AdvertisingAdapterContentsChangedListener contentsChangedListener;
    /**
     * The adapter position reported back to the listener. It is fixed at construction.
     */
    private int position;

    public CustomBannerCache(int position, AdvertisingAdapterContentsChangedListener contentsChangedListener) {
        this.position = position;
        this.contentsChangedListener = contentsChangedListener;
    }

    /**
     * Clears bannerData. After this, handleClick and recordImpressionIfNeeded do nothing.
     */
    public void destroy() {
        if (bannerData != null) {
            bannerData.destroy();
            bannerData = null;
        }
    }

    public void handleClick() {
        if (bannerData != null) {
            bannerData.performClick("image");
            Log.d("MpApp", "Registering click for custom banner");
        }
    }

    /**
     * Handles the loaded banner data.
     *
     * @param bannerData the data that has been loaded for the banner
     */
    public void onContentsLoaded(NativeCustomTemplateAd bannerData) {
        // The state is updated before the listener is told, so a listener reacting to the callback
        // already sees the banner as loaded. The listener may be null.
        this.bannerData = bannerData;
        this.loading = false;
        this.failedToLoad = false;
        if (contentsChangedListener != null) {
            contentsChangedListener.onPositionLoaded(position);
        }
    }

    /**
     * Called when the {@link #bannerData} can't be loaded and sets the {@link #failedToLoad} to {@code true}.
     *
     * @param errorCode the error code reported by the ad loader
     */
    public void onLoadFailed(int errorCode) {
        Log.d("MpApp", "Failed to load custom banner for position: " + position + " with error " + errorCode);
        setFailedToLoad();
        if (contentsChangedListener != null) {
            contentsChangedListener.onPositionFailed(position);
        }
    }

    /**
     * Sends the impression recording to the {@link #bannerData} if it's not null and no impression was recorded yet.
     */
    public void recordImpressionIfNeeded() {
        if (bannerData != null && !impressionRecorded) {
            bannerData.recordImpression();
            impressionRecorded = true;
            Log.d("MpApp", "Registering impression for custom banner");
        }
    }

    /**
     * Returns this so a new instance can be created and flagged in one expression. Unlike
     * onLoadFailed, it does not notify the listener.
     */
    public CustomBannerCache setFailedToLoad() {
        this.loading = false;
        this.failedToLoad = true;
        return this;
    }

    public CustomBannerCache setLoading() {
        this.loading = true;
        this.failedToLoad = false;
        return this;
    }
}
