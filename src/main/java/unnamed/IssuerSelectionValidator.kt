/*
 * Validation step that flags a checkout state as needing an issuer choice when its first payment
 * method offers issuers and none is selected yet. The same rule runs for large-items and regular
 * checkout, and each returns a copy with only that flag changed.
 */
package unnamed

internal class IssuerSelectionValidator(
    next: ValidationStep? = DefaultNextValidationStep(),
) : ValidationStep(nextValidationStep = next) {

    override fun performLargeItemsValidation(state: LargeItemsCheckoutState): LargeItemsCheckoutState {
        val paymentMethods = state.paymentOptions?.paymentMethods
        val issuers = paymentMethods?.firstOrNull()?.issuers
        // Only the first payment method is checked. Issuers [A, B] with no selection gives true,
        // while a null or empty list, or any selection, gives false.
        val requiredIssuer = !issuers.isNullOrEmpty() && state.selectedIssuer == null

        return state.copy(
            issuerSelectionRequired = requiredIssuer,
        )
    }

    override fun performValidation(state: CheckoutState): CheckoutState {
        val paymentMethods = state.paymentOptions?.paymentMethods
        val issuers = paymentMethods?.firstOrNull()?.issuers
        val requiredIssuer = !issuers.isNullOrEmpty() && state.selectedIssuer == null

        return state.copy(
            issuerSelectionRequired = requiredIssuer,
        )
    }
}
