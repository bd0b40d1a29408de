/*
 * One payment line with title, subtitle and value; every field may be null.
 */
package nl.brisabex.android.features.sellerPayments.overview.network

data class SellerPaymentsItem(
    val title: String? = null,
    val subtitle: String? = null,
    val value: Long? = null
)
