package nl.brisabex.android.datamodel.chat.payment

/**
 * How the item of a payment proposal reaches the buyer.
 */
enum class DeliveryMethod {
    SHIPPING,
    PICKUP,
}
