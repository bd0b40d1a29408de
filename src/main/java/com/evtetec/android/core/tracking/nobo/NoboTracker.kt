package com.evtetec.android.core.tracking.nobo

import com.evtetec.android.core.base.utils.UserConsentUtil
import com.evtetec.android.core.tracking.config.ModuleConfig
import org.koin.core.component.KoinComponent
import org.koin.core.component.get
import timber.log.Timber

/**
 * This class follows the singleton pattern. All calls are forwarded to an instance of [INoboTracker].
 *
 * Depending on consent, the [instance] of [INoboTracker] returned will be either an actual tracker,
 * [NoboTrackerImpl], or a No-Op tracker, [NoOpTracker].
 *
 * The instance of [INoboTracker] is replaced whenever [handleUserConsentUpdate] is called.
 *
 * Consumers of this class should always call [INoboTracker] methods like this:
 * `NoboTracker.instance().<TRACKING_METHOD>`
 */
abstract class NoboTracker protected constructor() {

    companion object : KoinComponent {

        /**
         * Resolved on first companion access from the stored consent, so Koin must already be
         * started by then.
         */
        private var instance: INoboTracker = createTrackerFor(isConsentGiven())

        private fun isConsentGiven(): Boolean {
            return this.get<UserConsentUtil>().isNoboConsentGiven
        }

        @JvmStatic
        fun handleUserConsentUpdate(isConsentGiven: Boolean) {
            // The new tracker is not set up here, and an advertising ID tracked earlier is not
            // carried over to it.
            instance = createTrackerFor(isConsentGiven)
        }

        @JvmStatic
        fun instance(): INoboTracker {
            return instance
        }

        private fun createTrackerFor(isConsentGiven: Boolean): INoboTracker {
            val allowsNoboTracking = get<ModuleConfig>().allowsNoboTracking
            // The module flag and user consent are both required; if either is false, the no-op
            // tracker is used.
            return if (allowsNoboTracking && isConsentGiven) {
                Timber.d("%S: Nobo tracker enabled", "Consent")
                NoboTrackerImpl(PageViewEventUtils())
            } else {
                Timber.d("%S: Nobo tracker disabled", "Consent")
                NoOpTracker()
            }
        }
    }

    /**
     * Only logs, so callers can invoke every method without checking consent first.
     */
    private class NoOpTracker : INoboTracker {
        override fun setup() {
            Timber.d("Nobo dummy setup")
        }

        override fun notifyEnterForeground() {
            Timber.d("Nobo dummy enter foreground")
        }

        override fun notifyExitForeground() {
            Timber.d("Nobo dummy exit foreground")
        }

        override fun trackAdvertisingId(hashedGaid: String) {
            Timber.d("Nobo dummy track advertising ID")
        }

        override fun trackForPageview(url: String, isLoggedIn: Boolean) {
            Timber.d("Nobo dummy track pageview")
        }
    }
}
