/*
 * Builds a PaymentActivityParamsAdyen by passing each argument straight through under the same
 * name; only order, ocpBlocked, paymentItemType and paymentOrigin must be given.
 */
package com.evtetec.android.core.datamodel.payments

import com.adyen.checkout.components.model.paymentmethods.PaymentMethod

/**
 * Defaults are no Adyen methods, featureInvolved false, no userProfile or adUrn, and partialAdId
 * -1L.
 */
fun getPaymentActivityParamParcel(
    order: Order,
    paymentMethodsAdyen: List<PaymentMethod>? = null,
    ocpBlocked: Boolean,
    paymentItemType: PaymentItemType,
    paymentOrigin: String,
    featureInvolved: Boolean = false,
    userProfile: String? = null,
    adUrn: String? = null,
    partialAdId: Long = -1L,
) = PaymentActivityParamsAdyen(
    order = order,
    paymentMethodsAdyen = paymentMethodsAdyen,
    ocpBlocked = ocpBlocked,
    paymentItemType = paymentItemType,
    paymentOrigin = paymentOrigin,
    featureInvolved = featureInvolved,
    userProfile = userProfile,
    adUrn = adUrn,
    partialAdId = partialAdId,
)
