/*
 * Starts a Firebase Performance trace by name and returns it, for the caller to stop.
 */
package unnamed

import com.google.firebase.perf.FirebasePerformance
import com.google.firebase.perf.metrics.Trace

/**
 * Starts named performance traces.
 */
object PerformanceTracing {
    @JvmStatic
    fun startTrace(name: String): Trace = FirebasePerformance.startTrace(name)
}
