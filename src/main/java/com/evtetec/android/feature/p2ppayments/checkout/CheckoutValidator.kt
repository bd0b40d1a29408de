package com.evtetec.android.feature.p2ppayments.checkout

/**
 * Handles the validation of inputs for checkout.
 */
abstract class CheckoutValidator(protected val next: CheckoutValidator?) {

    /*
    Chain of Responsibility Pattern
    */
    /**
     * Validates the given state.
     * @param state the new state
     * @return a state with updated validation fields, through the chain of responsibility
     */
    fun validate(state: State): State {
        // Each link validates first and then passes its result on, so later links see earlier
        // flags.
        val newState = performValidation(state)

        return if (next != null) {
            next.validate(newState)
        } else {
            // Only the last link sets canSubmit, after every link in the chain has run, and only
            // when no link flagged the state as invalid.
            newState.copy(
                canSubmit = !newState.invalidIssuer && !newState.invalidAddress && !newState.invalidServicePoint,
            )
        }
    }

    /**
     * Returns a new state, after the state has been validated.
     * @param state the new state
     * @return validated state
     */
    protected abstract fun performValidation(state: State): State
}
