/*
 * Holds onboarding progress process-wide in one singleton. nextStateForKyc advances the state from
 * an action and KYC state and stores the result. clear resets the state and entry point and drops
 * PaymentRepo's bank verification status override.
 */
package nl.brisabex.android.chat.payment.onboarding

import androidx.annotation.VisibleForTesting

import com.evtetec.android.core.datamodel.KycState

import nl.brisabex.android.chat.payment.PaymentRepo

/**
 * Object to persist information obtained during the KYC part of the onboarding flow.
 */
internal object PaymentOnboardingContext {

    private var state: PaymentOnboardingState = PaymentOnboardingState.NotStarted

    @VisibleForTesting
    fun setState(state: PaymentOnboardingState) {
        this.state = state
    }

    fun getState(): PaymentOnboardingState = state

    var entryPoint: PaymentOnboardingEntryPoint = PaymentOnboardingEntryPoint.Default

    @JvmStatic
    fun clear() {
        state = PaymentOnboardingState.NotStarted
        entryPoint = PaymentOnboardingEntryPoint.Default
        PaymentRepo.clearBankVerificationStatusOverride()
    }

    /**
     * Returns the new state as well as storing it.
     */
    fun nextStateForKyc(action: Action, kycState: KycState) = getState()
        .nextStateForKyc(action, kycState)
        .also { nextState -> state = nextState }

}
