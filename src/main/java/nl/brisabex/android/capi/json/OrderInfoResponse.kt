package nl.brisabex.android.capi.json

import java.io.Serializable

import nl.brisabex.android.datamodel.chat.payment.PaymentMethod

public open class OrderInfoResponse : Serializable {
    public var order: Order? = null

    public var oneClickAvailable: Boolean = false

    public var oneClickBlocked: Boolean = false

    @Deprecated("Use getPaymentMethodsCompat() instead")
    public var paymentMethods: List<String>? = null

    @Deprecated("Use getPaymentMethodsCompat() instead")
    public var paymentMethodsWithIssuers: List<PaymentMethod>? = null

    /**
     * Returns [paymentMethodsWithIssuers], or when absent the payment methods built from the plain
     * `paymentMethods` names, limited to those supported by the tenant.
     */
    public fun getPaymentMethodsCompat(): List<PaymentMethod> {
        // Falls back only when the issuer list is null; an empty issuer list still wins over plain
        // names.
        val parsedPaymentMethods = paymentMethodsWithIssuers
            ?: paymentMethods?.map { rawPaymentMethod -> PaymentMethod(name = rawPaymentMethod) }
            ?: emptyList()

        // Both sources pass through the same tenant filter, so unsupported names are dropped
        // either way.
        return parsedPaymentMethods.supportedByTenant()
    }
}
