/*
 * Sets the service-point-required flag for pick-up delivery, and passes large-item checkout state
 * through unchanged.
 */
package unnamed

import com.evtetec.android.core.datamodel.shipping.DeliveryMethod

class DeliveryValidator : ValidationStep() {
    /**
     * A null anywhere in the payment costs chain makes the comparison false, which clears the
     * flag.
     */
    override fun performValidation(state: CheckoutState): CheckoutState =
        state.copy(
            servicePointRequired =
                state.paymentCosts
                    ?.shippingService
                    ?.deliveryMethod == DeliveryMethod.PICK_UP &&
                    state.servicePoint == null,
        )

    override fun performLargeItemsValidation(state: LargeItemsCheckoutState): LargeItemsCheckoutState = state
}
