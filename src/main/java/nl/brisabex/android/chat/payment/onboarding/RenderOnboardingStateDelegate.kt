/*
 * Turns each PaymentOnboardingState into one UI step on the hosting
 * PaymentOnboardingContextActivity. Most states launch a screen for result and set its transition
 * right away. The bank-account-not-allowed state instead shows a cancelable dialog and logs an
 * analytics event. Incorrect and Done end the flow through activity.onboardingComplete(), and Done
 * may first open a follow-up screen supplied by PaymentOnboardingContext.entryPoint. The delegate
 * keeps no state besides the activity reference, so each call acts only on the state passed in.
 */
package nl.brisabex.android.chat.payment.onboarding

import android.app.Activity
import android.content.DialogInterface
import android.content.Intent
import android.os.Bundle
import android.widget.Toast
import com.evtetec.android.core.datamodel.idverification.IdentityVerificationStatus
import com.evtetec.android.tracking.analytics.GAEventCategory
import com.evtetec.android.tracking.analytics.GoogleAnalyticsEvents
import nl.brisabex.android.R
import nl.brisabex.android.chat.payment.BankAccountNotAllowedDialog
import nl.brisabex.android.chat.payment.kyc.BankVerificationActivity
import nl.brisabex.android.chat.payment.kyc.BankVerificationFailedRedirectActivity
import nl.brisabex.android.chat.payment.kyc.BankVerificationSuccessRedirectActivity
import nl.brisabex.android.chat.payment.onboarding.idverification.PaymentOnboardingIdentityVerificationActivity
import nl.brisabex.android.fragment.dialog.GenericDialogFragment
import nl.brisabex.android.twofactor.TwoFactorGaEvents
import nl.brisabex.android.twofactor.TwoFactorVerificationEnterPhone
import nl.brisabex.android.twofactor.TwoFactorVerificationSuccess
import nl.brisabex.android.utils.analytics.MpAnalyticsTracker

/**
 * Maps each onboarding state to the screen or dialog that shows it. Every screen is started for
 * result with request code 1337 (PaymentOnboardingContextActivity.ONBOARDING_REQUEST_CODE) and
 * slides up over a background that stays in place.
 */
class RenderOnboardingStateDelegate(private val activity: PaymentOnboardingContextActivity) {

    /**
     * Declared infix so callers can write `delegate nextOnboardingState state`. The when is a
     * statement, so the else branch absorbs every subtype not listed here.
     */
    infix fun nextOnboardingState(onboardingState: PaymentOnboardingState) {
        when (onboardingState) {
            // TwoFactor.ShowFlow and ShowTwoFactor both open the same phone-entry screen.
            PaymentOnboardingState.TwoFactor.ShowFlow -> twoFactor()
            PaymentOnboardingState.TwoFactor.ShowSuccess -> twoFactorSuccess()
            PaymentOnboardingState.ShowEscrowOnboarding -> escrowOnboarding()
            PaymentOnboardingState.ShowBankAccountNotAllowedError -> bankAccountNotAllowed()
            PaymentOnboardingState.ShowOnboardingExplanation -> onboardingExplanation()
            PaymentOnboardingState.ShowTwoFactor -> twoFactor()
            PaymentOnboardingState.ShowBankVerification -> bankVerification()
            is PaymentOnboardingState.ShowIdentityVerification -> identityVerification(onboardingState.initialIdentityVerificationStatus)
            PaymentOnboardingState.ShowSuccess -> success()
            PaymentOnboardingState.ShowBankVerificationError -> error()
            // No screen is launched here: the user only sees a short error toast before the flow
            // is closed.
            PaymentOnboardingState.Incorrect -> {
                Toast.makeText(activity, R.string.errorTryAgainLater, Toast.LENGTH_SHORT).show()
                activity.onboardingComplete()
            }
            is PaymentOnboardingState.Done -> {
                // The entry point decides what follows the flow, picking afterSuccess or
                // afterFailure by the Done flag; a null intent means nothing further is opened.
                val entryPoint = PaymentOnboardingContext.entryPoint
                val intent: Intent? = if (onboardingState.success) entryPoint.afterSuccess(activity) else entryPoint.afterFailure(activity)

                if (intent != null) {
                    // Transitions come from the intent's own extras. An intent with neither extra
                    // yields overridePendingTransition(0, R.anim.stay), meaning no enter animation
                    // while the old screen stays put.
                    val enterAnimation = intent.getIntExtra(EXTRA_ENTER_ANIMATION, 0)
                    val exitAnimation = intent.getIntExtra(EXTRA_EXIT_ANIMATION, R.anim.stay)

                    activity.startActivity(intent)
                    // overridePendingTransition only affects the transition started just before
                    // it, so it must follow startActivity.
                    activity.overridePendingTransition(enterAnimation, exitAnimation)
                }

                // Runs whether or not a follow-up intent existed, so Done always closes the flow.
                activity.onboardingComplete()
            }
            // NotStarted only leads to a next step and is never shown itself.
            else -> Unit
        }
    }

    private fun bankAccountNotAllowed() {
        SuspendedBankAccountDialog.show(activity)
        // The event is logged with an empty label and does not wait for the dialog to be
        // dismissed.
        MpAnalyticsTracker.trackEvent(GAEventCategory.PAYMENTS, GoogleAnalyticsEvents.PAYMENT_ACCOUNT_BLOCK_OR_SUSPENDED.value, "")
    }

    private fun onboardingExplanation() {
        val intent = Intent(activity, PaymentOnboardingViewerActivity::class.java)
        // All onboarding screens share request code 1337 (ONBOARDING_REQUEST_CODE), so result
        // handling cannot tell them apart by code alone.
        activity.startActivityForResult(intent, PaymentOnboardingContextActivity.ONBOARDING_REQUEST_CODE)
        activity.overridePendingTransition(R.anim.slide_up_in, R.anim.stay)
    }

    private fun twoFactor() {
        // The boolean, null and analytics-event arguments are passed straight to the two-factor
        // screen's intent builder.
        val intent = TwoFactorVerificationEnterPhone.createIntent(
            activity,
            true,
            null,
            TwoFactorGaEvents.create()
        )
        activity.startActivityForResult(intent, PaymentOnboardingContextActivity.ONBOARDING_REQUEST_CODE)
        activity.overridePendingTransition(R.anim.slide_up_in, R.anim.stay)
    }

    private fun twoFactorSuccess() {
        val intent = TwoFactorVerificationSuccess.createIntent(activity)
        // Adds a boolean extra under the literal key "fromPayment". The receiving screen only sees
        // it if it reads the same key.
        intent.putExtra("fromPayment", true)
        activity.startActivityForResult(intent, PaymentOnboardingContextActivity.ONBOARDING_REQUEST_CODE)
        activity.overridePendingTransition(R.anim.slide_up_in, R.anim.stay)
    }

    private fun escrowOnboarding() {
        val intent = EscrowOnBoardingActivity.getLaunchIntent(activity, false, true)
        activity.startActivityForResult(intent, PaymentOnboardingContextActivity.ONBOARDING_REQUEST_CODE)
        activity.overridePendingTransition(R.anim.slide_up_in, R.anim.stay)
    }

    private fun bankVerification() {
        val intent = Intent(activity, BankVerificationActivity::class.java)
        activity.startActivityForResult(intent, PaymentOnboardingContextActivity.ONBOARDING_REQUEST_CODE)
        activity.overridePendingTransition(R.anim.slide_up_in, R.anim.stay)
    }

    private fun identityVerification(status: IdentityVerificationStatus) {
        val intent = Intent(activity, PaymentOnboardingIdentityVerificationActivity::class.java)
        // The status travels as a serializable extra under the shared key constant.
        // PaymentOnboardingIdentityVerificationActivity casts it back on first access.
        intent.putExtra(PaymentOnboardingIdentityVerificationActivity.EXTRA_ID_VERIFICATION_STATE, status)
        activity.startActivityForResult(intent, PaymentOnboardingContextActivity.ONBOARDING_REQUEST_CODE)
        activity.overridePendingTransition(R.anim.slide_up_in, R.anim.stay)
    }

    private fun success() {
        val intent = Intent(activity, BankVerificationSuccessRedirectActivity::class.java)
        activity.startActivityForResult(intent, PaymentOnboardingContextActivity.ONBOARDING_REQUEST_CODE)
        activity.overridePendingTransition(R.anim.slide_up_in, R.anim.stay)
    }

    private fun error() {
        val intent = Intent(activity, BankVerificationFailedRedirectActivity::class.java)
        activity.startActivityForResult(intent, PaymentOnboardingContextActivity.ONBOARDING_REQUEST_CODE)
        activity.overridePendingTransition(R.anim.slide_up_in, R.anim.stay)
    }

    /**
     * Same dialog as BankAccountNotAllowedDialog, except that cancelling it also closes the
     * hosting activity and with it the onboarding flow.
     */
    class SuspendedBankAccountDialog : BankAccountNotAllowedDialog() {

        override fun onCancel(dialog: DialogInterface) {
            super.onCancel(dialog)
            // activity is null once the fragment is detached; in that case nothing is finished.
            activity?.finish()
        }

        companion object {

            fun show(activity: PaymentOnboardingContextActivity) {
                val dialogTitle = activity.getString(R.string.suspendedOrBlockedPaymentAccountTitle)
                val dialogMessage = activity.getString(R.string.suspendedOrBlockedPaymentAccountMessage)
                val suspendedBankAccountDialog = SuspendedBankAccountDialog()
                // Cancelable, so back or an outside touch reaches onCancel and finishes the
                // activity.
                suspendedBankAccountDialog.isCancelable = true
                val args = Bundle()
                // Title and message come from the suspended-account strings and the button uses
                // okUnderstood; the remaining slots are left 0 or null.
                GenericDialogFragment.setDialogFragmentBundle(
                    args, dialogTitle, dialogMessage, R.string.okUnderstood,
                    0, null, null
                )
                suspendedBankAccountDialog.arguments = args
                // Shown under the tag "GenericDialog" on the activity's support fragment manager.
                suspendedBankAccountDialog.show(activity.supportFragmentManager, "GenericDialog")
            }
        }
    }

    companion object {
        /**
         * Keys read in the Done branch to choose the follow-up screen's transition; the entry
         * point's intents must set them to override the defaults.
         */
        const val EXTRA_ENTER_ANIMATION = "extra_enter_animation"
        const val EXTRA_EXIT_ANIMATION = "extra_exit_animation"
    }
}
