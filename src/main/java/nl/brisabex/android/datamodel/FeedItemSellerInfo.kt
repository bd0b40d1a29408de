/*
 * Serializable seller summary for a feed item; every field is optional and defaults to null.
 */
package nl.brisabex.android.datamodel

import java.io.Serializable
import nl.brisabex.android.datamodel.newapi.ReviewSummary

data class FeedItemSellerInfo(
    val sellerId: Int? = null,
    val sellerName: String? = null,
    val mission: String? = null,
    val reviewSummary: ReviewSummary? = null
) : Serializable
