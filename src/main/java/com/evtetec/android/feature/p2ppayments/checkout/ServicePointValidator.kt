/*
 * This is the final link, with no next: it marks the service point invalid when delivery is
 * pick-up and no service point is set.
 */
package com.evtetec.android.feature.p2ppayments.checkout

import com.evtetec.android.core.datamodel.shipping.DeliveryMethod

class ServicePointValidator : CheckoutValidator(null) {

    override fun performValidation(state: State): State {
        val isPickupMethod = state.paymentCosts
            ?.shippingService
            ?.deliveryMethod == DeliveryMethod.PICK_UP

        return state.copy(
            invalidServicePoint = isPickupMethod && state.servicePoint == null,
        )
    }
}
