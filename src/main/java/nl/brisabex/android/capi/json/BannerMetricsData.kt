package nl.brisabex.android.capi.json

/**
 * Counts of one banner slot on the page at [virtualUrl]; a null count was not measured.
 */
data class BannerMetricsData(
    val virtualUrl: String,
    val adsRequested: Int? = null,
    val bidsRequested: Int? = null,
    val slotLoaded: Int? = null,
    val slotRendered: Int? = null,
    val slotFailed: Int? = null,
    val impressionViewable: Int? = null,
)
