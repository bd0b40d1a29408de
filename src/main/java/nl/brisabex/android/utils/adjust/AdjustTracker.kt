/*
 * Supplies one shared Adjust tracker whose behaviour depends on user consent: the real
 * AdjustTrackerImpl, built with the application context, when consent is given, and a tracker that
 * does nothing otherwise. get() lazily builds the no-consent tracker if no consent update has
 * arrived yet, and handleUserConsentUpdate swaps the shared instance. Callers should therefore
 * call get() each time rather than keep the returned object.
 */
package nl.brisabex.android.utils.adjust

import android.content.Context
import android.net.Uri

import kotlin.jvm.JvmStatic

import nl.brisabex.android.MpApplication

abstract class AdjustTracker {
    abstract fun onResume()
    abstract fun onPause()
    abstract fun trackOpenedByLinkEvent(data: Uri)
    abstract fun trackListingEvent(productIds: List<String>)
    abstract fun trackEvent(eventName: String)
    abstract fun trackBidTransactionEvent(adUrn: String)
    abstract fun trackVIPEvent(adUrn: String)
    abstract fun trackSYIEvent(eventName: String, adUrn: String)
    abstract fun trackASQTransactionEvent(adUrn: String)

    companion object {
        // Null until get() or a consent update first sets it.
        private var instance: AdjustTracker? = null

        @JvmStatic
        fun get(): AdjustTracker {
            // With no consent update yet, the default is consent not given, so the no-op tracker.
            if (instance == null) {
                instance = createTrackerFor(false)
            }
            return instance!!
        }

        @JvmStatic
        fun handleUserConsentUpdate(isConsentGiven: Boolean) {
            // Replaces the instance; trackers already handed out keep their old behaviour.
            instance = createTrackerFor(isConsentGiven)
        }

        private fun createTrackerFor(isConsentGiven: Boolean): AdjustTracker {
            val context: Context = MpApplication.getAppContext()
            return if (isConsentGiven) AdjustTrackerImpl(context) else NoOpTracker()
        }
    }

    /**
     * Used when consent is absent; every method is empty.
     */
    class NoOpTracker : AdjustTracker() {
        public override fun onResume() {}
        public override fun onPause() {}
        public override fun trackOpenedByLinkEvent(data: Uri) {}
        public override fun trackListingEvent(productIds: List<String>) {}
        public override fun trackEvent(eventName: String) {}
        public override fun trackBidTransactionEvent(adUrn: String) {}
        public override fun trackVIPEvent(adUrn: String) {}
        public override fun trackSYIEvent(eventName: String, adUrn: String) {}
        public override fun trackASQTransactionEvent(adUrn: String) {}
    }
}
