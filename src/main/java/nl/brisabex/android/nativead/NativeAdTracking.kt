/*
 * Reports native advertisement events to analytics, all under one category. The viewability
 * helpers hand the view to an AdViewabilityTracker and log "NativeAdViewed" from its callback, so
 * the event is sent only after the tracker confirms the view. Load failures and impressions are
 * logged straight away.
 */
package nl.brisabex.android.nativead

import android.view.View
import nl.brisabex.android.features.search.nativead.VideoAdCompletionTracker
import nl.brisabex.android.nativead.model.NativeAdvertisement
import nl.brisabex.android.nativead.view.AdViewabilityTracker
import nl.brisabex.android.nativead.view.NativeAdContainer
import nl.brisabex.android.utils.analytics.MpAnalyticsTracker

private const val NATIVE_AD_EVENT_CATEGORY = "NativeAd"

/**
 * Watches [view] until the advertisement counts as viewed, then tracks it (once per id).
 */
fun trackGaEventNativeAdViewability(
    view: View?,
    nativeAdvertisement: NativeAdvertisement,
    viewabilityTracker: AdViewabilityTracker,
) {
    // Without an id or a view the call returns quietly: nothing is watched and nothing is logged.
    val advertisementId = nativeAdvertisement.id ?: return
    view ?: return
    viewabilityTracker.track(view, advertisementId) {
        MpAnalyticsTracker.trackEvent(NATIVE_AD_EVENT_CATEGORY, "NativeAdViewed", advertisementId)
    }
}

/**
 * As above; once the video advertisement counts as viewed, [videoAdCompletionTracker] waits for
 * it to have played [duration] milliseconds.
 */
fun trackGaEventNativeAdViewability(
    view: View?,
    nativeAdvertisement: NativeAdvertisement,
    viewabilityTracker: AdViewabilityTracker,
    videoAdCompletionTracker: VideoAdCompletionTracker,
    duration: Long,
) {
    val advertisementId = nativeAdvertisement.id ?: return
    view ?: return
    viewabilityTracker.track(view, advertisementId) {
        MpAnalyticsTracker.trackEvent(NATIVE_AD_EVENT_CATEGORY, "NativeAdViewed", advertisementId)
        // Completion tracking gets the id and duration only inside the viewed callback, so it
        // starts only for a video already reported as viewed.
        videoAdCompletionTracker.track(advertisementId, duration)
    }
}

/**
 * Passes the container itself as the watched view; a null container does nothing.
 */
fun NativeAdContainer?.trackGaEventNativeAdViewability(
    nativeAdvertisement: NativeAdvertisement,
    viewabilityTracker: AdViewabilityTracker,
) = trackGaEventNativeAdViewability(this, nativeAdvertisement, viewabilityTracker)

fun trackGaEventNativeAdImageLoadingFailed(advertisementId: String) {
    MpAnalyticsTracker.trackEvent(NATIVE_AD_EVENT_CATEGORY, "NativeAdImageLoadingFailed", advertisementId)
}

fun trackGaEventNativeAdVideoLoadingFailed(advertisementId: String, errorCode: Int) {
    // Joins the id and the error code into one label: id "ad1" and code 2 give "ad1:2".
    MpAnalyticsTracker.trackEvent(NATIVE_AD_EVENT_CATEGORY, "NativeAdVideoLoadingFailed", "$advertisementId:$errorCode")
}

/**
 * Tracks that the advertisements were received (one event per advertisement with an id).
 */
fun trackGaEventNativeAdImpressions(nativeAds: List<NativeAdvertisement>) {
    // Advertisements without an id are skipped, so three advertisements with one null id send two
    // events.
    nativeAds.mapNotNull { it.id }.forEach {
        MpAnalyticsTracker.trackEvent(NATIVE_AD_EVENT_CATEGORY, "NativeAdImpression", it)
    }
}
