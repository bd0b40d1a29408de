/*
 * Turns a BannerMetricsData into a request carrying its virtual URL and a list of metrics. Each
 * metric is a one-key map from counter name to value.
 */
package unnamed

import nl.brisabex.android.capi.json.BannerMetricsData
import kotlin.jvm.JvmStatic

data class BannerMetricsRequest(
    val virtualUrl: String,
    val metrics: List<Map<String, Long>>,
) {
    companion object {
        @JvmStatic
        fun fromMetricsData(data: BannerMetricsData): BannerMetricsRequest {
            val metrics = mutableListOf<Map<String, Long>>()
            with(data) {
                // Only non-null counters are added, one map each, in this fixed order. For
                // example, adsRequested=3 and slotFailed=1 with the rest null give
                // [{adsRequested=3}, {slotFailed=1}].
                adsRequested?.apply { metrics.add(mapOf("adsRequested" to toLong())) }
                bidsRequested?.apply { metrics.add(mapOf("bidsRequested" to toLong())) }
                slotLoaded?.apply { metrics.add(mapOf("slotLoaded" to toLong())) }
                slotRendered?.apply { metrics.add(mapOf("slotRendered" to toLong())) }
                slotFailed?.apply { metrics.add(mapOf("slotFailed" to toLong())) }
                impressionViewable?.apply { metrics.add(mapOf("impressionViewable" to toLong())) }
            }
            return BannerMetricsRequest(virtualUrl = data.virtualUrl, metrics)
        }
    }
}
