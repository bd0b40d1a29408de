/*
 * Hosts the payment onboarding flow. It reads an entry point, an action and a KYC state from the
 * launching intent, asks the view model for the next onboarding state and passes each successful
 * result to an OnboardingStateHandler. Observers turn view model output into a progress spinner,
 * an outage dialog, an error toast or closing the screen. Activity results and back presses cancel
 * onboarding unless the DSA request returns OK.
 */
package com.evtetec.android.feature.chat.onboarding

import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.Toast
import androidx.lifecycle.ViewModelProvider
import com.evtetec.android.core.datamodel.KycState
import com.evtetec.android.core.datamodel.resource.ResourceStatus
import com.evtetec.android.core.navigation.feature.payment.Action
import com.evtetec.android.core.navigation.feature.payment.PaymentNavigation
import nl.brisabex.android.chat.payment.onboarding.PaymentOnboardingEntryPoint
import com.evtetec.android.core.ui.activity.LocaleAwareActivity
import com.evtetec.android.core.utils.availability.showOutageDialog
import org.koin.android.ext.android.get
import unnamed.AnalyticsTracker
import unnamed.OnboardingNavigator
import unnamed.OnboardingState
import unnamed.OnboardingStateHandler
import unnamed.Outcome
import unnamed.PaymentOnboardingContextBinding
import unnamed.PaymentOnboardingContextViewModelFactory

class PaymentOnboardingContextActivity : LocaleAwareActivity() {

    private val viewModel: PaymentOnboardingContextViewModel by lazy {
        ViewModelProvider(this, PaymentOnboardingContextViewModelFactory())[PaymentOnboardingContextViewModel::class.java]
    }

    /**
     * Built when the activity is constructed, with two dependencies resolved from Koin, and
     * receives every successful OnboardingState.
     */
    private val show =
        OnboardingStateHandler(this, get<OnboardingNavigator>(), get<AnalyticsTracker>())

    private lateinit var binding: PaymentOnboardingContextBinding

    private fun getKyc(intent: Intent): KycState? = intent.getSerializableExtra("extra_kyc") as? KycState

    /**
     * The extra is removed after it is read, so a later read of the same intent returns null and
     * the KYC state is handed on at most once.
     */
    private fun consumeKyc(intent: Intent): KycState? = getKyc(intent).also {
        intent.removeExtra("extra_kyc")
    }

    private fun getOnboardingAction(intent: Intent): Action? = intent.getSerializableExtra("extra_action") as? Action

    private fun consumeOnboardingAction(intent: Intent) = getOnboardingAction(intent).also {
        intent.removeExtra("extra_action")
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        binding = PaymentOnboardingContextBinding.inflate(layoutInflater)
        setContentView(binding.root)

        // The countdown starts only on a fresh start; after recreation savedInstanceState is
        // non-null and the countdown is not restarted.
        if (savedInstanceState == null) {
            viewModel.startProgressCountdown()
        }

        (intent.getSerializableExtra("entry_point") as PaymentOnboardingEntryPoint?)?.let {
            viewModel.setEntryPoint(entryPoint = it)
        }

        viewModel.nextState.observe(this) { outcome: Outcome<OnboardingState>? ->
            if (outcome != null) {
                // Any non-null outcome hides progress; an outcome that is neither SUCCESS with
                // data nor ERROR does nothing else.
                viewModel.hideProgress()
                val resource = outcome.data
                if (outcome.status == ResourceStatus.SUCCESS && resource != null) {
                    handleOnboardingState(resource)
                } else if (outcome.status == ResourceStatus.ERROR) {
                    // Any ERROR outcome shows a short toast and closes the screen.
                    handleError()
                }
            }
        }
        viewModel.outage.observe(this) { message ->
            message?.let {
                viewModel.hideProgress()
                showOutageDialog(this, message, viewModel::cancelOnboarding)
            }
        }
        viewModel.showProgress.observe(this) {
            binding.paymentOnboardingContextLoading.visibility = if (it == true) View.VISIBLE else View.GONE
        }
        viewModel.cancelEvent.observe(this) { event ->
            event?.getContentIfNotHandled()?.let {
                viewModel.hideProgress()
                it.afterCancel()?.let(::startActivity)
                finish()
            }
        }

        // Runs after all observers are registered and removes both extras. If no action is
        // present, no next state is requested.
        consumeOnboardingAction(intent)?.let { action ->
            viewModel.nextState(action, consumeKyc(intent))
        }
    }

    private fun handleError() {
        Toast.makeText(this, R.string.errorTryAgainLater, Toast.LENGTH_SHORT).show()
        finish()
    }

    private fun handleOnboardingState(it: OnboardingState) {
        show.nextOnboardingState(it)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Only an OK result for DSA_REQUEST_CODE continues onboarding; any other request code,
        // including ONBOARDING_REQUEST_CODE, or any non-OK result cancels it.
        if (requestCode == DSA_REQUEST_CODE && resultCode == RESULT_OK) {
            PaymentNavigation.continueOnboarding(this, R.anim.stay)
        } else {
            viewModel.cancelOnboarding()
        }
    }

    override fun onBackPressed() {
        // Back skips the default behaviour and delegates to cancelOnboarding instead.
        viewModel.cancelOnboarding()
    }

    fun onboardingComplete() {
        // Unlike onboardingSuccessful, this also finishes the activity after notifying the view
        // model.
        viewModel.onboardingComplete()
        finish()
    }

    fun onboardingSuccessful() {
        viewModel.onboardingSuccessful()
    }

    companion object {

        const val DSA_REQUEST_CODE = 1338
        const val ONBOARDING_REQUEST_CODE = 1337
    }
}
