/*
 * A month's date, total value and list of days; every field may be null.
 */
package nl.brisabex.android.features.sellerPayments.overview.network

import java.util.Date

data class MonthData(
    val date: Date? = null,
    val totalValue: Long? = null,
    val days: List<DayData>? = null
)
