/*
 * Shows the identity-verification step of payment onboarding, adapted to the
 * IdentityVerificationStatus given in the launching intent. The status is read lazily from that
 * extra and handed to the view model through its factory. The view model's action LiveData then
 * drives the screen: Cancel finishes the activity, and Continue opens the redirect URL in a
 * browser. The continue button and the back key both go through the view model, while the toolbar
 * close icon finishes directly.
 */
package nl.brisabex.android.chat.payment.onboarding.idverification

import android.os.Bundle
import androidx.core.view.isVisible
import androidx.lifecycle.ViewModelProvider
import com.evtetec.android.core.datamodel.idverification.IdentityVerificationStatus
import com.evtetec.android.core.ui.activity.MpAppCompatActivity
import nl.brisabex.android.utils.BrowserUtils
import nl.brisabex.android.R
import com.evtetec.android.feature.chat.databinding.PaymentOnboardingIdentityVerificationBinding

class PaymentOnboardingIdentityVerificationActivity : MpAppCompatActivity() {

    private lateinit var binding: PaymentOnboardingIdentityVerificationBinding

    /**
     * Read on first access, which happens when viewModel is built in onCreate.
     */
    private val verificationStatus by lazy {
        // TODO: handle case where proper status cannot be parsed
        intent.getSerializableExtra(EXTRA_ID_VERIFICATION_STATE) as IdentityVerificationStatus
    }

    /**
     * ViewModelProvider returns the existing instance across configuration changes, so the
     * factory's status only matters at first creation.
     */
    private val viewModel by lazy {
        ViewModelProvider(
            this,
            PaymentOnboardingIdentityVerificationViewModelFactory(verificationStatus)
        ).get(PaymentOnboardingIdentityVerificationViewModel::class.java)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        binding = PaymentOnboardingIdentityVerificationBinding.inflate(layoutInflater)

        setContentView(binding.root)

        // A null result is ignored, so only actions yielded by getContentIfNotHandled are carried
        // out.
        viewModel.action.observe(this) {
            when (val action = it?.getContentIfNotHandled()) {
                null -> Unit
                Action.Cancel -> cancelOnboarding()
                is Action.Continue -> continueOnboarding(redirectUrl = action.redirectUrl)
            }
        }

        setupToolbar()
        // Uses the view model's status rather than the intent's, so the view model's copy decides
        // the layout.
        updateUi(viewModel.verificationStatus)
    }

    private fun setupToolbar() {
        setSupportActionBar(binding.identityVerificationToolbar)
        supportActionBar?.apply {
            setHomeButtonEnabled(true)
            title = ""
        }
        binding.identityVerificationToolbar.setNavigationIcon(R.drawable.close_black)
        // Closes directly, without going through the view model as the back key does.
        binding.identityVerificationToolbar.setNavigationOnClickListener { cancelOnboarding() }
    }

    private fun updateUi(status: IdentityVerificationStatus?) {
        // The click only informs the view model; any resulting Continue action comes back through
        // the action observer.
        binding.identityButton.setOnClickListener { viewModel.continueOnboarding() }

        // Business and BusinessIdVerified share one layout and differ only in the first checklist
        // item. Any other or null status leaves the layout as inflated.
        when (status) {
            is IdentityVerificationStatus.Private -> updateUiForPrivate()
            is IdentityVerificationStatus.Business -> updateUiForBusiness(idVerificationComplete = false)
            is IdentityVerificationStatus.BusinessIdVerified -> updateUiForBusiness(idVerificationComplete = true)
            else -> Unit
        }
    }

    private fun updateUiForPrivate() {
        binding.identityDescription.text = getString(R.string.identityVerificationDescriptionPrivate)
        binding.identityItemsForBusiness.isVisible = false
    }

    private fun updateUiForBusiness(idVerificationComplete: Boolean) {
        binding.identityDescription.text = getString(R.string.identityVerificationDescriptionBusiness)
        binding.identityItemsForBusiness.isVisible = true

        // Exactly one of the complete and incomplete markers is visible for the first item.
        if (idVerificationComplete) {
            binding.identityVerificationItem1Complete.isVisible = true
            binding.identityVerificationItem1Incomplete.isVisible = false
        } else {
            binding.identityVerificationItem1Complete.isVisible = false
            binding.identityVerificationItem1Incomplete.isVisible = true
        }
    }

    /**
     * super is not called, so back never finishes the screen by itself. The screen only closes if
     * the view model answers with Cancel through the observer.
     */
    override fun onBackPressed() {
        viewModel.cancelOnboarding()
    }

    private fun cancelOnboarding() {
        finish()
    }

    private fun continueOnboarding(redirectUrl: String) {
        // The activity stays open behind the browser.
        BrowserUtils.openUrlInBrowser(redirectUrl, this)
    }

    companion object {
        const val EXTRA_ID_VERIFICATION_STATE = "extra_id_verification_state"
    }
}
