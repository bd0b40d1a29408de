/*
 * Event with the result of buying features: features, order, Adyen payment methods and one-click
 * flags, or an error instead.
 */
package com.evtetec.android.core.eventbus

import com.adyen.checkout.components.core.PaymentMethod
import com.evtetec.android.core.datamodel.BuyFeatures
import com.evtetec.android.core.datamodel.payments.Order
import com.evtetec.android.networking.MpNetworkError

class BuyFeaturesResultEvent(
    val features: BuyFeatures?,
    val order: Order?,
    val paymentMethodsAdyen: List<PaymentMethod>?,
    val oneClickAvailable: Boolean,
    val oneClickBlocked: Boolean,
) : MpEvent() {

    /**
     * Error form: no data, one-click unavailable and blocked; setNewApiError then records the HTTP
     * status, API error code and message, and marks the event as failed.
     */
    constructor(error: MpNetworkError) : this(
        features = null,
        order = null,
        paymentMethodsAdyen = null,
        oneClickAvailable = false,
        oneClickBlocked = true,
    ) {
        setNewApiError(error)
    }
}
