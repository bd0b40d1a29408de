package unnamed

/**
 * Base class for all validation steps in the chain.
 * Supports the Chain of Responsibility pattern for checkout state validation.
 */
abstract class ValidationStep(protected val next: ValidationStep?) {
    /**
     * Each step transforms the state and then hands it on. Only the last step in the chain sets
     * isValidated, so an earlier step never marks the state itself.
     */
    fun validate(state: CheckoutState): CheckoutState {
        val newState = performValidation(state)
        return next?.validate(newState) ?: newState.copy(isValidated = true)
    }

    fun validateLargeItems(state: LargeItemsCheckoutState): LargeItemsCheckoutState {
        val newState = performLargeItemsValidation(state)
        return next?.validateLargeItems(newState) ?: newState.copy(isValidated = true)
    }

    protected abstract fun performValidation(state: CheckoutState): CheckoutState

    protected abstract fun performLargeItemsValidation(state: LargeItemsCheckoutState): LargeItemsCheckoutState
}
