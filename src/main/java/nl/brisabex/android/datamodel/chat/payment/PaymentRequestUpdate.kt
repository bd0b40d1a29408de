package nl.brisabex.android.datamodel.chat.payment

/**
 * A change of a payment request's state: the seller has shipped the item, or the buyer releases the
 * reserved money.
 */
data class PaymentRequestUpdate(
    val action: String = "",
) {
    companion object {
        @JvmField
        val MARK_AS_SHIPPED = PaymentRequestUpdate("MARK_AS_SHIPPED")

        @JvmField
        val RELEASE_MONEY = PaymentRequestUpdate("RELEASE_MONEY")
    }
}
