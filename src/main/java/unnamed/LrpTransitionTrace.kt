package unnamed

import com.google.firebase.perf.FirebasePerformance
import com.google.firebase.perf.metrics.Trace

/**
 * Measures the time from tapping an ad in the results list until its ad screen shows it; one trace
 * per ad urn.
 */
class LrpTransitionTrace private constructor() {

    private val traces: MutableMap<String, Trace> = HashMap()

    @Synchronized
    fun startLrpToVipTransitionTrace(adUrn: String?) {
        adUrn ?: return
        traces.remove(adUrn)?.stop()
        traces[adUrn] = FirebasePerformance.startTrace(TRACE_NAME)
    }

    @Synchronized
    fun stopLrpToVipTransitionTrace(adUrn: String?) {
        adUrn ?: return
        traces.remove(adUrn)?.stop()
    }

    companion object {
        private const val TRACE_NAME = "LrpToVipTransition"

        private val INSTANCE = LrpTransitionTrace()

        @JvmStatic
        fun instance(): LrpTransitionTrace = INSTANCE
    }
}
