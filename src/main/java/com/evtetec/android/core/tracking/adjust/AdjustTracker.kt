/*
 * Chooses between a real Adjust tracker and a do-nothing tracker based on consent, and keeps the
 * chosen one as a single shared instance. On its first call, get() builds the instance from the
 * injected consent settings. handleUserConsentUpdate replaces the instance, so later get() calls
 * return the new choice, while callers holding the old reference keep using it. Only Adjust
 * consent decides the type; the Criteo flag and Google consent mode are just passed into the real
 * implementation.
 */
package com.evtetec.android.core.tracking.adjust

import android.net.Uri
import com.evtetec.android.base.BaseApplication
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject
import timber.log.Timber
import unnamed.CategorySettings
import unnamed.GoogleConsentMode

abstract class AdjustTracker {

    abstract fun trackListingEvent(productIds: List<String>)

    abstract fun trackVIPEvent(adUrn: String)

    abstract fun trackASQTransactionEvent(adUrn: String)

    abstract fun trackBidTransactionEvent(adUrn: String)

    abstract fun trackEvent(eventName: String)

    abstract fun trackOpenedByLinkEvent(data: Uri)

    abstract fun onPause()

    abstract fun onResume()

    abstract fun trackSYIEvent(eventName: String, adUrn: String)

    /**
     * Used whenever Adjust consent is off; it ignores every call, so callers never need their own
     * consent check.
     */
    class NoOpTracker : AdjustTracker() {
        override fun trackListingEvent(productIds: List<String>) { }

        override fun trackVIPEvent(adUrn: String) { }

        override fun trackASQTransactionEvent(adUrn: String) { }

        override fun trackBidTransactionEvent(adUrn: String) { }

        override fun trackEvent(eventName: String) { }

        override fun trackOpenedByLinkEvent(data: Uri) { }

        override fun onPause() { }

        override fun onResume() { }

        override fun trackSYIEvent(eventName: String, adUrn: String) { }
    }

    companion object : KoinComponent {

        /**
         * Read only when get() finds no instance yet; later changes arrive through
         * handleUserConsentUpdate instead.
         */
        private val consentSettings: CategorySettings by inject()

        private var instance: AdjustTracker? = null

        @JvmStatic
        fun get(): AdjustTracker {
            // Built once, on the first call; after that the settings are not re-read here.
            if (instance == null) {
                instance = createTrackerFor(
                    consentSettings.hasAdjustConsent(),
                    consentSettings.hasCriteoConsent(),
                    consentSettings.googleConsentMode
                )
            }

            return instance!!
        }

        @JvmStatic
        fun handleUserConsentUpdate(
            isAdjustEnabled: Boolean,
            isCriteoEnabled: Boolean,
            googleConsentMode: GoogleConsentMode
        ) {
            // Always builds a new tracker, even if the flags match the current ones.
            instance = createTrackerFor(isAdjustEnabled, isCriteoEnabled, googleConsentMode)
        }

        private fun createTrackerFor(
            isAdjustEnabled: Boolean,
            isCriteoEnabled: Boolean,
            googleConsentMode: GoogleConsentMode
        ): AdjustTracker {
            val context = BaseApplication.appContext

            // Example: isAdjustEnabled=false with isCriteoEnabled=true still gives NoOpTracker and
            // logs Criteo as disabled, because Criteo is only handed to the Adjust implementation.
            return when {
                isAdjustEnabled -> {
                    Timber.d("%S: Adjust tracker enabled", "CONSENT")
                    Timber.d("%S: Criteo tracker ${isCriteoEnabled.asEnabled()}", "CONSENT")

                    AdjustTrackerImpl(context, isCriteoEnabled, googleConsentMode)
                }

                else -> {
                    Timber.d("%S: Adjust tracker disabled", "CONSENT")
                    Timber.d("%S: Criteo tracker disabled", "CONSENT")

                    NoOpTracker()
                }
            }
        }

        /**
         * Turns the flag into the word used in the consent log line.
         */
        private fun Boolean.asEnabled(): String {
            return if (this) "enabled" else "disabled"
        }
    }
}
