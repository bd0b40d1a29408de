/*
 * A year's date and its list of months; every field may be null.
 */
package nl.brisabex.android.features.sellerPayments.overview.network

import java.util.Date

data class YearData(
    val date: Date? = null,
    val months: List<MonthData>? = null
)
