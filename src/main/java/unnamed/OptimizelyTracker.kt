package unnamed

import com.evtetec.android.core.tracking.analytics.AnalyticsTracker

/**
 * Tracks experiment events (name, bucketing category and context) through the analytics tracker.
 */
class OptimizelyTracker(private val analyticsTracker: AnalyticsTracker) {
    fun track(eventName: String, eventCategory: String, context: Map<String, Any> = emptyMap()) {
        val label = context.entries.joinToString(",") { "${it.key}=${it.value}" }
        analyticsTracker.sendEvent(eventCategory, eventName, label)
    }
}
