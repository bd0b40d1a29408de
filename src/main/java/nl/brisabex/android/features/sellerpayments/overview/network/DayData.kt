/*
 * One day's payment items with a total value; every field may be null.
 */
package nl.brisabex.android.features.sellerPayments.overview.network

import java.util.Date

data class DayData(
    val date: Date? = null,
    val payments: List<SellerPaymentsItem>? = null,
    val totalValue: Long? = null
)
