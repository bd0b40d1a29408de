/*
 * Carries the result of loading buy features for an order: the features, the order, the Adyen
 * payment methods and the one-click flags, or else a network error. Payment methods by name are
 * attached after construction through setPaymentMethodNames, which returns the same event so the
 * call can be chained.
 */
package nl.brisabex.android.event

import com.adyen.checkout.components.model.paymentmethods.PaymentMethod
import com.evtetec.android.core.eventbus.MpEvent
import com.evtetec.android.networking.MpNetworkError
import nl.brisabex.android.capi.json.Order
import nl.brisabex.android.capi.json.supportedByTenant
import nl.brisabex.android.datamodel.BuyFeatures

class BuyFeaturesResultEvent : MpEvent {
    val features: BuyFeatures?
    val order: Order?
    val paymentMethodsAdyen: List<PaymentMethod>?
    val oneClickAvailable: Boolean
    val oneClickBlocked: Boolean

    /**
     * The payment methods the tenant offers for the order, by name; null until set.
     */
    var paymentMethods: List<nl.brisabex.android.datamodel.chat.payment.PaymentMethod>? = null
        private set

    /**
     * Wraps each name in a chat PaymentMethod and keeps whatever supportedByTenant returns for
     * that list; with null names the receiver of supportedByTenant is null.
     */
    fun setPaymentMethodNames(names: List<String>?): BuyFeaturesResultEvent = apply {
        paymentMethods = names?.map { nl.brisabex.android.datamodel.chat.payment.PaymentMethod(name = it) }.supportedByTenant()
    }

    constructor(
        features: BuyFeatures?,
        order: Order?,
        paymentMethodsAdyen: List<PaymentMethod>?,
        oneClickAvailable: Boolean,
        oneClickBlocked: Boolean,
    ) {
        this.features = features
        this.order = order
        this.paymentMethodsAdyen = paymentMethodsAdyen
        this.oneClickAvailable = oneClickAvailable
        this.oneClickBlocked = oneClickBlocked
    }

    /**
     * The error form has no features, order or Adyen methods, reports one-click as unavailable and
     * blocked, and records the error through setNewApiError.
     */
    constructor(error: MpNetworkError) : this(null, null, null, false, true) {
        setNewApiError(error)
    }
}
