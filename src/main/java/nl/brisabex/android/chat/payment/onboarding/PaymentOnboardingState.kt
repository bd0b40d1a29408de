package nl.brisabex.android.chat.payment.onboarding

import com.evtetec.android.core.datamodel.KycState
import com.evtetec.android.core.datamodel.idverification.IdentityVerificationStatus
import unnamed.KycStateChecks as KycUtil
import com.evtetec.android.core.utils.payment.bankVerificationComplete
import com.evtetec.android.core.utils.payment.merchantBlocked
import com.evtetec.android.core.utils.payment.merchantSuspended
import com.evtetec.android.core.utils.payment.myIdVerificationIncomplete
import com.evtetec.android.core.utils.payment.myUboVerificationIncomplete
import com.evtetec.android.core.utils.payment.twoFactorComplete

/**
 * These are the different states used in the payment onboarding flow.
 * Each state is a representation of a new page shown to the user in the onboarding process.
 *
 *
 * Let me provide a basic explanation of how the state machine works.
 * It goes like this. For each state, we show a new page to the user.
 * This is therefore also called the body of the state. After the page is completed, the [nextStep] function is called.
 * this function returns the next state that the flow should go to.
 * The [ShowBankVerificationError] is an exception to the regular order of states. It should
 * not be directly accessible from the order of states, and should only be displayed when the flow broke;
 * the [retry] function of this state will return the [ShowBankVerification] page.
 *
 *
 * Note: [Done] and [NotStarted] are special cases in this flow. Done is an exit state.
 * [NotStarted] returns the next step given the current status of the [KycState], and this logic saves us having to write
 * it in each individual state. Hence why, while the [NotStarted] isn't a real state, the [nextStep] could function
 * as if the user is on this state.
 */
sealed class PaymentOnboardingState {
    /**
     * Function to determine the next step based on the result page and the KycState.
     */
    abstract fun nextStep(kycState: KycState): PaymentOnboardingState

    /**
     * Function to determine the next state based on the current state. the default is the current state
     */
    protected open fun retry(kycState: KycState): PaymentOnboardingState = this

    /**
     * Function to determine the next state based on the current state. the default is ShowSuccess when fully
     * onboarded, otherwise the next step from NotStarted
     */
    protected open fun redirect(kycState: KycState): PaymentOnboardingState = if (KycUtil.isFullyOnboarded(kycState)) ShowSuccess else { NotStarted.nextStep(kycState) }

    /**
     * Function to determine the next state based on the current state. the default is the next step from NotStarted
     */
    protected open fun start(kycState: KycState): PaymentOnboardingState = NotStarted.nextStep(kycState)

    /**
     * Function to determine the next state based on the given action and the KycState.
     */
    fun nextStateForKyc(action: Action, kycState: KycState): PaymentOnboardingState {
        // The link actions ignore the current state and derive the target from the KycState alone.
        return when (action) {
            Action.START -> this.start(kycState)
            Action.RETRY -> this.retry(kycState)
            Action.CONTINUE -> this.nextStep(kycState)
            Action.REDIRECT -> this.redirect(kycState)
            Action.ESCROW_ULINK -> {
                if (KycUtil.isFullyOnboarded(kycState)) ShowEscrowOnboarding else NotStarted.nextStep(kycState)
            }
            Action.BANK_VERIFICATION_ULINK -> {
                if (KycUtil.isFullyOnboarded(kycState)) ShowSuccess else NotStarted.nextStep(kycState)
            }
            Action.TWO_FACTOR_ULINK -> {
                TwoFactor.NotStarted.nextStep(kycState)
            }
        }
    }

    /**
     * Suspension or blocking overrides everything else. Identity and UBO checks only matter once
     * two-factor and bank verification are both complete. If either is missing, the user starts at
     * the explanation page.
     */
    object NotStarted : PaymentOnboardingState() {
        override fun nextStep(kycState: KycState): PaymentOnboardingState {
            return if (kycState.merchantSuspended || kycState.merchantBlocked) {
                ShowBankAccountNotAllowedError
            } else {
                if (kycState.twoFactorComplete && kycState.bankVerificationComplete) {
                    if (kycState.myIdVerificationIncomplete || kycState.myUboVerificationIncomplete) {
                        ShowIdentityVerification(toIdentityVerificationStatus(kycState))
                    } else {
                        Done(success = true)
                    }
                } else {
                    ShowOnboardingExplanation
                }
            }
        }
    }

    /**
     * A class, not an object, so instances compare by identity. Test with `is Done` and read
     * success.
     */
    class Done(val success: Boolean) : PaymentOnboardingState() {
        override fun nextStep(kycState: KycState): PaymentOnboardingState = NotStarted
    }

    /**
     * Reached when a page finishes but the KycState did not change the way that page expects.
     * Continuing re-evaluates from NotStarted.
     */
    object Incorrect : PaymentOnboardingState() {
        override fun nextStep(kycState: KycState): PaymentOnboardingState = NotStarted
    }

    object ShowOnboardingExplanation : PaymentOnboardingState() {
        override fun nextStep(kycState: KycState): PaymentOnboardingState {
            return when {
                // Two-factor always comes before bank verification.
                !kycState.twoFactorComplete -> ShowTwoFactor
                !kycState.bankVerificationComplete -> ShowBankVerification
                else -> Incorrect
            }
        }
    }

    object ShowBankAccountNotAllowedError : PaymentOnboardingState() {
        override fun nextStep(kycState: KycState): PaymentOnboardingState = Done(false)
    }

    object ShowBankVerification : PaymentOnboardingState() {
        override fun nextStep(kycState: KycState): PaymentOnboardingState {
            return when {
                // Bank verification is checked first, so a failed bank step lands on the error
                // page even if two-factor is also incomplete.
                !kycState.bankVerificationComplete -> ShowBankVerificationError
                !kycState.twoFactorComplete -> ShowTwoFactor
                kycState.myIdVerificationIncomplete || kycState.myUboVerificationIncomplete -> {
                    ShowIdentityVerification(toIdentityVerificationStatus(kycState))
                }
                else -> ShowSuccess
            }
        }
    }

    object ShowBankVerificationError : PaymentOnboardingState() {
        /**
         * The only state whose retry moves elsewhere. Other states stay on themselves by default.
         */
        override fun retry(kycState: KycState): PaymentOnboardingState = ShowBankVerification
        override fun nextStep(kycState: KycState): PaymentOnboardingState = Done(false)
    }

    object ShowEscrowOnboarding : PaymentOnboardingState() {
        override fun nextStep(kycState: KycState): PaymentOnboardingState = Done(true)
    }

    /**
     * A namespace only. Its NotStarted and ShowSuccess are separate states from the top-level ones
     * of the same name.
     */
    object TwoFactor {
        object NotStarted : PaymentOnboardingState() {
            override fun nextStep(kycState: KycState): PaymentOnboardingState {
                return if (kycState.twoFactorComplete) {
                    TwoFactor.ShowSuccess
                } else {
                    ShowFlow
                }
            }
        }

        object ShowFlow : PaymentOnboardingState() {
            override fun nextStep(kycState: KycState): PaymentOnboardingState {
                return if (kycState.twoFactorComplete) {
                    Done(true)
                } else {
                    Done(false)
                }
            }
        }

        object ShowSuccess : PaymentOnboardingState() {
            override fun nextStep(kycState: KycState): PaymentOnboardingState = Done(true)
        }
    }

    object ShowTwoFactor : PaymentOnboardingState() {
        override fun nextStep(kycState: KycState): PaymentOnboardingState {
            return if (!kycState.twoFactorComplete) {
                Incorrect
            } else if (!kycState.bankVerificationComplete) {
                ShowBankVerification
            } else {
                if (kycState.myIdVerificationIncomplete || kycState.myUboVerificationIncomplete) {
                    ShowIdentityVerification(toIdentityVerificationStatus(kycState))
                } else {
                    ShowSuccess
                }
            }
        }
    }

    object ShowSuccess : PaymentOnboardingState() {
        override fun nextStep(kycState: KycState): PaymentOnboardingState = Done(true)
    }

    class ShowIdentityVerification(val initialIdentityVerificationStatus: IdentityVerificationStatus) : PaymentOnboardingState() {
        /**
         * Redirect re-checks this page's own condition instead of restarting from NotStarted. If
         * still incomplete it gives Incorrect, otherwise ShowSuccess.
         */
        override fun redirect(kycState: KycState): PaymentOnboardingState = nextStep(kycState)

        override fun nextStep(kycState: KycState): PaymentOnboardingState {
            return if (kycState.myIdVerificationIncomplete || kycState.myUboVerificationIncomplete) {
                Incorrect
            } else {
                ShowSuccess
            }
        }
    }
}

/**
 * Converts the [KycState] to an [IdentityVerificationStatus].
 */
private fun toIdentityVerificationStatus(kycState: KycState) = when {
    // Both incomplete gives Business with the contact URL. Only UBO incomplete gives
    // BusinessIdVerified with the UBO URL. Only ID incomplete gives Private. Every caller checks
    // that at least one is incomplete, so the fallback never sees both complete.
    kycState.myIdVerificationIncomplete && kycState.myUboVerificationIncomplete -> {
        IdentityVerificationStatus.Business(kycState.myContactVerificationUrl)
    }
    kycState.myUboVerificationIncomplete -> IdentityVerificationStatus.BusinessIdVerified(kycState.myUboVerificationUrl)
    else -> IdentityVerificationStatus.Private(kycState.myContactVerificationUrl)
}
