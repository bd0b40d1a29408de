/*
 * Marks the issuer invalid when one is required but none is selected; next defaults to the address
 * check.
 */
package com.evtetec.android.feature.p2ppayments.checkout

class IssuerValidator(
    next: CheckoutValidator? = AddressValidator(),
) : CheckoutValidator(next) {

    override fun performValidation(state: State): State {
        // Only the first payment method is checked, and any null on the way gives 0, so no issuer
        // is required.
        val issuerRequired = state.paymentOptions
            ?.paymentMethods
            ?.firstOrNull()
            ?.issuers?.size ?: 0 > 0

        return state.copy(
            invalidIssuer = issuerRequired && state.selectedIssuer == null,
        )
    }
}
