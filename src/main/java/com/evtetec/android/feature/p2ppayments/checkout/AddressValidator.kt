/*
 * Marks the address invalid when the shipping service is a shipping option and no address is set;
 * next defaults to the service point check.
 */
package com.evtetec.android.feature.p2ppayments.checkout

class AddressValidator(
    next: CheckoutValidator? = ServicePointValidator(),
) : CheckoutValidator(next) {

    override fun performValidation(state: State): State {
        val addressRequired = state.paymentCosts
            ?.shippingService
            ?.isShippingOption == true

        return state.copy(
            invalidAddress = addressRequired && state.address == null,
        )
    }
}
