/*
 * Runs the payment onboarding flow. The companion's helpers build intents that carry an action, an
 * optional entry point and optional KYC state. onCreate hands the entry point and the action to
 * the view model. It then observes the view model's LiveData to render the next state, report
 * errors, show outage dialogs, toggle the loading view and finish on cancellation. The flow's
 * state lives in the view model; this activity only forwards input and reacts to what the view
 * model emits.
 */
package nl.brisabex.android.chat.payment.onboarding

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.Toast
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.ViewModelProvider
import com.evtetec.android.core.datamodel.KycState
import com.evtetec.android.core.datamodel.resource.ResourceStatus
import nl.brisabex.android.availability.showOutageDialog
import nl.brisabex.android.R
import nl.brisabex.android.databinding.PaymentOnboardingContextBinding

/**
 * This activity is simply the entry point of the onboarding flow.
 * It handles [PaymentOnboardingState]s to provide the correct one
 * to the [RenderOnboardingStateDelegate] and its delegates.
 *
 * @see [startOnboardingIntent] - the correct way to instantiate this class
 */
class PaymentOnboardingContextActivity : AppCompatActivity() {

    /**
     * Indicates that the onboarding process is finished.
     * It finishes the PaymentOnboardingContextActivity.
     */
    fun onboardingComplete() {
        // The view model is told first, then the activity finishes.
        viewModel.onboardingComplete()
        finish()
    }

    private lateinit var binding: PaymentOnboardingContextBinding

    /**
     * Built lazily on first use, which is normally in onCreate, so the activity is attached by
     * then.
     */
    private val viewModel by lazy { ViewModelProvider(this, PaymentOnboardingContextViewModelFactory()).get(PaymentOnboardingContextViewModel::class.java) }

    /**
     * Created at construction with this activity, so it can render states into it later.
     */
    private val show = RenderOnboardingStateDelegate(this)

    /**
     * Returns the value read before the extra is removed, so a later read of this same intent
     * finds no KYC state.
     */
    private fun Intent.consumeKyc(): KycState? =
        kyc.also { removeExtra(EXTRA_KYC) }

    /**
     * Read-then-remove, like consumeKyc, so this intent cannot hand the same action over twice.
     */
    private fun Intent.consumeOnboardingAction(): Action? =
        onboardingAction.also { removeExtra(EXTRA_ACTION) }

    /**
     * The safe cast gives null when the extra is missing or is not a KycState.
     */
    private val Intent.kyc
        get() = getSerializableExtra(EXTRA_KYC) as? KycState

    private val Intent.onboardingAction
        get() = getSerializableExtra(EXTRA_ACTION) as? Action

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = PaymentOnboardingContextBinding.inflate(layoutInflater)
        setContentView(binding.root)

        // The countdown starts only on a fresh launch, not when the activity is restored from
        // saved state.
        if (savedInstanceState == null) {
            viewModel.startProgressCountdown()
        }

        // it's optional, but if supplied use it
        (intent.getSerializableExtra(EXTRA_ENTRY_POINT) as? PaymentOnboardingEntryPoint)?.let {
            viewModel.setEntryPoint(it)
        }

        viewModel.nextState.observe(this) { resource ->
            resource?.let {
                // Progress is hidden for any non-null resource, whatever its status.
                viewModel.hideProgress()
                when {
                    // A SUCCESS with null data falls through to the empty branch and nothing is
                    // rendered; any status other than SUCCESS or ERROR is also ignored.
                    resource.status == ResourceStatus.SUCCESS && resource.data != null -> handleOnboardingState(resource.data!!)
                    resource.status == ResourceStatus.ERROR -> handleError()
                    else -> {}
                }
            }
        }
        viewModel.outage.observe(this) { outageData ->
            outageData?.let { outage ->
                viewModel.hideProgress()
                // Dismissing the dialog cancels the onboarding through the view model.
                showOutageDialog(
                    message = outage,
                    onDismiss = viewModel::cancelOnboarding,
                )
            }
        }
        // A null or false value hides the loading view.
        viewModel.showProgress.observe(this) { showProgress ->
            binding.paymentOnboardingContextLoading.visibility = if (showProgress == true) View.VISIBLE else View.GONE
        }

        viewModel.cancelEvent.observe(this) { event ->
            event?.getContentIfNotHandled()
                ?.let {
                    viewModel.hideProgress()
                    // If afterCancel returns an Intent, that activity is started before this one
                    // finishes; if it returns null, the activity only finishes.
                    it.afterCancel(this)?.let(this::startActivity)
                    finish()
                }
        }
        // Runs after all observers are registered. It runs only when an action extra is present,
        // and the KYC extra is consumed only in that case.
        intent.consumeOnboardingAction()?.let { action -> viewModel.nextState(action, intent.consumeKyc()) }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Any returning result, whatever its request or result code, cancels the onboarding.
        viewModel.cancelOnboarding()
    }

    override fun onBackPressed() {
        // super is not called, so the default back handling does not finish the activity here;
        // cancellation goes through the view model instead.
        viewModel.cancelOnboarding()
    }

    private fun handleError() {
        Toast.makeText(this, R.string.errorTryAgainLater, Toast.LENGTH_SHORT).show()
        finish()
    }

    private fun handleOnboardingState(onboardingState: PaymentOnboardingState) {
        // Infix call that passes the state to the render delegate.
        show nextOnboardingState onboardingState
    }

    companion object {
        const val EXTRA_ACTION = "extra_action"
        const val EXTRA_ENTRY_POINT = "entry_point"
        const val EXTRA_KYC = "extra_kyc"
        const val ONBOARDING_REQUEST_CODE = 1337

        @JvmStatic
        fun startOnboarding(context: Context, entryPoint: PaymentOnboardingEntryPoint, kycState: KycState? = null) {
            context.startActivity(startOnboardingIntent(context, entryPoint, kycState))
            // Replaces the transition animations only when the context is an Activity: no enter
            // animation, and the caller exits with R.anim.stay.
            context.asActivity()?.overridePendingTransition(0, R.anim.stay)
        }

        @JvmStatic
        fun startOnboardingIntent(context: Context, entryPoint: PaymentOnboardingEntryPoint, kycState: KycState?): Intent =
            Intent(context, PaymentOnboardingContextActivity::class.java).apply {
                putExtra(EXTRA_ENTRY_POINT, entryPoint)
                putExtra(EXTRA_ACTION, Action.START)
                // kycState may be null; the kyc getter then reads null back.
                putExtra(EXTRA_KYC, kycState)
            }

        /**
         * Starts the onboarding process without requiring the user
         * to have pressed an action button in a UI element.
         */
        @JvmStatic
        fun continueOnboarding(context: Context) {
            // With FLAG_ACTIVITY_CLEAR_TOP, an existing instance in the task clears the activities
            // above it. No entry point is added, so setEntryPoint is skipped in onCreate.
            Intent(context, PaymentOnboardingContextActivity::class.java)
                .apply { flags = Intent.FLAG_ACTIVITY_CLEAR_TOP }
                .also { it.putExtra(EXTRA_ACTION, Action.CONTINUE) }
                .also { context.startActivity(it) }
            context.asActivity()?.overridePendingTransition(0, R.anim.stay)
        }

        /**
         * Resumes the onboarding flow after a redirect.
         */
        fun handleRedirect(context: Context) {
            // Same shape as continueOnboarding, but sends the REDIRECT action.
            Intent(context, PaymentOnboardingContextActivity::class.java)
                .apply { flags = Intent.FLAG_ACTIVITY_CLEAR_TOP }
                .also { it.putExtra(EXTRA_ACTION, Action.REDIRECT) }
                .also { context.startActivity(it) }
            context.asActivity()?.overridePendingTransition(0, R.anim.stay)
        }

        /**
         * Retries the onboarding flow.
         * This entry point does not require the user to press an action in some UI.
         */
        @JvmStatic
        fun retry(context: Context) {
            // Same shape again, sending RETRY.
            Intent(context, PaymentOnboardingContextActivity::class.java)
                .apply { flags = Intent.FLAG_ACTIVITY_CLEAR_TOP }
                .also { it.putExtra(EXTRA_ACTION, Action.RETRY) }
                .also { context.startActivity(it) }
            context.asActivity()?.overridePendingTransition(0, R.anim.stay)
        }

        /**
         * Returns the Intent without starting it. The Default entry point is always set.
         */
        fun handleTwoFactorUniversalLinkIntent(context: Context) =
            Intent(context, PaymentOnboardingContextActivity::class.java)
                .apply { flags = Intent.FLAG_ACTIVITY_CLEAR_TOP }
                .also { it.putExtra(EXTRA_ACTION, Action.TWO_FACTOR_ULINK) }
                .also { it.putExtra(EXTRA_ENTRY_POINT, PaymentOnboardingEntryPoint.Default) }

        fun handleBankVerificationUniversalLinkIntent(context: Context) =
            Intent(context, PaymentOnboardingContextActivity::class.java)
                .apply { flags = Intent.FLAG_ACTIVITY_CLEAR_TOP }
                .also { it.putExtra(EXTRA_ACTION, Action.BANK_VERIFICATION_ULINK) }
                .also { it.putExtra(EXTRA_ENTRY_POINT, PaymentOnboardingEntryPoint.Default) }

        fun handleEscrowUniversalLinkIntent(context: Context) =
            Intent(context, PaymentOnboardingContextActivity::class.java)
                .apply { flags = Intent.FLAG_ACTIVITY_CLEAR_TOP }
                .also { it.putExtra(EXTRA_ACTION, Action.ESCROW_ULINK) }
                .also { it.putExtra(EXTRA_ENTRY_POINT, PaymentOnboardingEntryPoint.Default) }

        /**
         * Gives null for non-Activity contexts, such as an application context.
         */
        private fun Context.asActivity(): Activity? = this as? Activity
    }
}
