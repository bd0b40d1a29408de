/*
 * Holds the process-wide Nobo tracker, which starts as a no-op and is replaced on each consent
 * update. The real implementation is used only when the feature matrix allows Nobo tracking and
 * consent is given. Otherwise a stub answers every call by writing a debug log line.
 */
package nl.brisabex.android.utils.analytics

import android.util.Log
import androidx.compose.runtime.internal.StabilityInferred
import com.evtetec.android.tracking.nobo.INoboTracker
import nl.brisabex.android.config.FeatureMatrix

@StabilityInferred(parameters = 0)
abstract class NoboTracker : INoboTracker {

    companion object {
        /**
         * It is built with consent false, so the stub is used until handleUserConsentUpdate runs.
         */
        private var instance: NoboTracker = createTrackerFor(false)
        private fun createTrackerFor(isConsentGiven: Boolean): NoboTracker =
            if (FeatureMatrix.instance().allowsNoboTracking && isConsentGiven) {
                NoboTrackerImpl()
            } else {
                NoOpTracker()
            }

        @JvmStatic
        fun handleUserConsentUpdate(isConsentGiven: Boolean) {
            // Replaces the instance without calling setup, and callers still holding the old one
            // keep using it.
            instance = createTrackerFor(isConsentGiven)
        }

        @JvmStatic
        fun instance(): NoboTracker {
            return instance
        }
    }

    private class NoOpTracker : NoboTracker() {
        override fun setup() { Log.d("MpApp", "Nobo dummy setup") }
        override fun trackAdvertisingId() { Log.d("MpApp", "Nobo dummy track advertising ID") }
        override fun trackForPageview(url: String) { Log.d("MpApp", "Nobo dummy track pageview") }
        override fun notifyEnterForeground() { Log.d("MpApp", "Nobo dummy enter foreground") }
        override fun notifyExitForeground() { Log.d("MpApp", "Nobo dummy exit foreground") }
    }
}
