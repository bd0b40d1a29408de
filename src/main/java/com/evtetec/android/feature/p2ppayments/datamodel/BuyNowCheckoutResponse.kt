/*
 * Response model for buy-now checkout, holding the advertisement shown and the receiver address
 * id. Every field has a default, so an empty instance can be built.
 */
package com.evtetec.android.feature.p2ppayments.datamodel

data class BuyNowCheckoutResponse(
    val buyNowCheckoutData: BuyNowCheckoutData = BuyNowCheckoutData(),
) {
    data class BuyNowCheckoutData(
        val advertisement: Advertisement = Advertisement(),
        val receiverAddress: Address = Address(),
    ) {
        data class Advertisement(
            val title: String = "",
            val imageUrl: String = "",
            val price: Long = 0,
            val sellerId: String = "",
        )

        data class Address(
            val id: Int = 0,
        )
    }
}
