package unnamed

import com.evtetec.android.core.tracking.crash.CrashAnalytics

/** Reports to crash analytics when the shipping label screen is opened without a label. */
class ShippingLabelReporter(private val crashAnalytics: CrashAnalytics) {
    fun reportNoData() {
        crashAnalytics.logException(IllegalStateException("no shipping label"), "no shipping label")
    }
}
