package com.evtetec.android.feature.p2ppayments.datamodel

/**
 * A buy-now purchase as the server holds it once the buyer is back from the payment provider: its state (PAID,
 * PENDING, INITIATED, FAILED, CANCELLED), the ad and the conversation with its seller, and the costs in cents.
 */
data class BuyNowPurchase(
    val status: String? = null,
    val adUrn: String? = null,
    val conversationId: String? = null,
    val title: String? = null,
    val imageUrl: String? = null,
    val itemCost: Long = 0,
    val buyerProtectionCost: Long = 0,
    val shippingCost: Long = 0,
    val serviceCost: Long = 0,
    val totalCost: Long = 0,
)
