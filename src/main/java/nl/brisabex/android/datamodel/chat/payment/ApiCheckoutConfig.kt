package nl.brisabex.android.datamodel.chat.payment

import nl.brisabex.android.datamodel.UserAddress

/**
 * What the checkout starts with: the payment methods the buyer can choose and the address he used last.
 */
data class ApiCheckoutConfig(
    val paymentOptions: PaymentOptions = PaymentOptions(),
    val lastUsedAddress: UserAddress? = null,
)
