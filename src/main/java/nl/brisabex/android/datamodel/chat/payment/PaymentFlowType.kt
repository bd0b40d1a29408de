package nl.brisabex.android.datamodel.chat.payment

/**
 * How a payment request came about: the seller asked for payment in the chat, or the buyer used
 * buy-it-now on the ad.
 */
enum class PaymentFlowType {
    REQUESTED_BY_SELLER,
    BUY_IT_NOW;

    companion object {
        fun fromString(value: String?): PaymentFlowType? =
            entries.firstOrNull { it.name.equals(value, ignoreCase = true) }

        fun fromStringWithDefault(value: String?): PaymentFlowType =
            fromString(value) ?: REQUESTED_BY_SELLER

        fun isBuyItNow(value: String?): Boolean = fromString(value) == BUY_IT_NOW
    }
}
