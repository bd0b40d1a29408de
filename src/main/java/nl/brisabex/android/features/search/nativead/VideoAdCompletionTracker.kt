package nl.brisabex.android.features.search.nativead

import android.os.Handler
import android.os.Looper
import com.evtetec.android.tracking.analytics.AnalyticsTracker
import nl.brisabex.android.nativead.model.NativeAdEventListener

/**
 * Reports a video advertisement as completed once it has played its whole duration after it was
 * viewed; each advertisement once, until [clear].
 */
class VideoAdCompletionTracker(
    private val nativeAdEventListener: NativeAdEventListener,
    private val analyticsTracker: AnalyticsTracker,
) {
    private val handler = Handler(Looper.getMainLooper())
    private val trackedIds = mutableSetOf<String>()

    fun track(advertisementId: String, durationMillis: Long) {
        if (!trackedIds.add(advertisementId)) return
        handler.postDelayed({
            nativeAdEventListener.onNativeVideoAdCompleted(advertisementId)
            analyticsTracker.sendEvent(EVENT_CATEGORY, "NativeAdVideoCompleted", advertisementId)
        }, durationMillis)
    }

    fun clear() {
        handler.removeCallbacksAndMessages(null)
        trackedIds.clear()
    }

    private companion object {
        const val EVENT_CATEGORY = "NativeAd"
    }
}
