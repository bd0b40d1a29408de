/*
 * Builds an IssuerPaymentRequest from either the regular checkout state or the large-items
 * checkout state, returning null until payment costs are known. Both overloads read the same
 * fields in the same way. The only difference is that the large-items overload always sends a null
 * service point code. The return URL comes from an injected function that defaults to
 * PaymentReturnUrlHelper.
 */
package com.evtetec.android.feature.p2ppayments.checkout.mapper

import nl.brisabex.android.activity.redirect.chat.payment.PaymentReturnUrlHelper
import nl.brisabex.android.datamodel.chat.payment.IssuerPaymentRequest
import unnamed.CheckoutState
import unnamed.LargeItemsCheckoutState
import unnamed.isValidShipping

/**
 * Arguments are the conversation id, payment request id, shipping-validity flag and
 * buyer-protection flag, in that order. A caller can pass another function in place of the helper.
 */
internal class IssuerPaymentRequestMapper(
    private val getReturnUrl: (String, String, Boolean, Boolean) -> String =
        { conversationId, paymentId, validShipping, buyerProtection ->
            PaymentReturnUrlHelper.getPaymentReturnUrlForBuyer(
                conversationId, paymentId, validShipping, buyerProtection,
            )
        },
) {
    operator fun invoke(state: CheckoutState): IssuerPaymentRequest? {
        // Returning null here is required because the return URL needs the conversation and
        // payment request ids held in the payment costs.
        val paymentCosts = state.paymentCosts ?: return null
        // Brand code comes from the first payment method only, so a null or empty list gives a
        // null brand code. Buyer protection counts as selected only when its state exists and is
        // true, so a missing state sends false.
        return IssuerPaymentRequest(
            state.paymentOptions?.paymentMethods?.firstOrNull()?.brandCode,
            state.selectedIssuer?.id,
            getReturnUrl(
                paymentCosts.conversationId,
                paymentCosts.paymentRequestId,
                paymentCosts.shippingService.isValidShipping(),
                state.buyerProtectionState?.selected == true,
            ),
            selectedIssuerName = state.selectedIssuer?.name,
            buyerProtectionSelected = state.buyerProtectionState?.selected == true,
            addressId = state.address?.id,
            servicePointCode = state.servicePoint?.code,
        )
    }

    operator fun invoke(state: LargeItemsCheckoutState): IssuerPaymentRequest? {
        // Applies the same null guard as the regular overload.
        val paymentCosts = state.paymentCosts ?: return null
        return IssuerPaymentRequest(
            state.paymentOptions?.paymentMethods?.firstOrNull()?.brandCode,
            state.selectedIssuer?.id,
            getReturnUrl(
                paymentCosts.conversationId,
                paymentCosts.paymentRequestId,
                paymentCosts.shippingService.isValidShipping(),
                state.buyerProtectionState?.selected == true,
            ),
            selectedIssuerName = state.selectedIssuer?.name,
            buyerProtectionSelected = state.buyerProtectionState?.selected == true,
            addressId = state.address?.id,
            servicePointCode = null,
        )
    }
}
