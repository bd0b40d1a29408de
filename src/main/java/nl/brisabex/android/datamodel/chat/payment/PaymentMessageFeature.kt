package nl.brisabex.android.datamodel.chat.payment

/**
 * The payment features the app can show in chat messages, by the name the messaging API knows them.
 */
enum class PaymentMessageFeature(val value: String) {
    ESCROW("escrow"),
    SHIPPING("shipping"),
    BUYER_PROTECTION("buyer_protection"),
    BRENGER("brenger"),
}
