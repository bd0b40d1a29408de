/*
 * Immutable set of values describing one buy-now purchase: item, seller, costs, shipping choice
 * and return URL.
 */
package unnamed

data class BuyNowRequest(
    val itemId: String,
    val brandCode: String,
    val issuer: String,
    val returnUrl: String,
    val shippingServiceId: String?,
    val receiverAddressId: Int,
    val sellerId: String,
    val itemCost: Long,
    val serviceCost: Long,
    val pickupLocationCode: String?,
)
