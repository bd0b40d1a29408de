/*
 * Top-level overview: years nesting months, days and payment items, plus a message and an opt-in
 * flag.
 */
package nl.brisabex.android.features.sellerPayments.overview.network

data class OverviewResponse(
    val years: List<YearData>? = null,
    val emptyMessage: String? = null,
    val userHasOptedInForDigitalInvoice: Boolean? = null
)
