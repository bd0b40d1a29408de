/*
 * Shows an identity verification screen for a private or business user and sends the user's taps
 * to a view model. The verification status and entry point come from intent extras and are passed
 * to the view model through a factory. The screen observes the view model's action events and, for
 * each action, finishes or opens a browser. The observer must be registered before any tap can
 * lead to an action, which is why it is set up first in onCreate.
 */
package com.evtetec.android.feature.chat.onboarding.idverification

import android.os.Bundle
import android.view.View
import androidx.lifecycle.ViewModelProvider
import com.evtetec.android.core.datamodel.idverification.IdentityVerificationStatus
import nl.brisabex.android.chat.payment.onboarding.PaymentOnboardingEntryPoint
import com.evtetec.android.core.ui.activity.LocaleAwareActivity
import com.evtetec.android.core.utils.viewmodel.Event
import unnamed.ActivityIdentityVerificationBinding
import unnamed.ColorIds
import unnamed.IdVerificationViewModelFactory
import unnamed.ResourceIds.StringIds
import unnamed.UrlUtils

public class PaymentOnboardingIdentityVerificationActivity : LocaleAwareActivity() {

    /**
     * Created on first access in onCreate, and that access reads both intent extras through the
     * factory.
     */
    private val viewModel: IdVerificationViewModel by lazy {
        val factory = IdVerificationViewModelFactory(verificationStatus, entryPoint)
        ViewModelProvider(this, factory).get(IdVerificationViewModel::class.java)
    }

    private lateinit var binding: ActivityIdentityVerificationBinding

    private val verificationStatus: IdentityVerificationStatus by lazy {
        // Casting to a non-null type means a launch intent without this extra throws when the view
        // model is first built.
        intent.getSerializableExtra(EXTRA_ID_VERIFICATION_STATE) as IdentityVerificationStatus
    }

    private val entryPoint: PaymentOnboardingEntryPoint by lazy {
        intent.getSerializableExtra(EXTRA_ENTRY_POINT) as PaymentOnboardingEntryPoint
    }

    companion object {
        const val EXTRA_ID_VERIFICATION_STATE = "extra_id_verification_state"
        const val EXTRA_ENTRY_POINT = "extra_entry_point"
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        binding = ActivityIdentityVerificationBinding.inflate(layoutInflater)
        setContentView(binding.root)

        // A null event or one whose content was already handled does nothing, so each action runs
        // at most once.
        viewModel.action.observe(
            this,
            FunctionObserver { event: Event<IdVerificationAction>? ->
                event?.getContentIfNotHandled()?.let { action ->
                    when (action) {
                        IdVerificationAction.Cancel -> cancelOnboarding()
                        IdVerificationAction.MoreInfo -> openMoreInfoLink()
                        is IdVerificationAction.Continue -> continueOnboarding(action.redirectUrl)
                    }
                }
            },
        )

        setupToolbar()
        updateUi(viewModel.verificationStatus)
    }

    private fun cancelOnboarding() {
        finish()
    }

    /**
     * Finishing after the browser opens removes this screen, so it is not shown again when the
     * user returns.
     */
    private fun continueOnboarding(redirectUrl: String) {
        UrlUtils.openUrlInBrowser(redirectUrl, this)
        finish()
    }

    private fun openMoreInfoLink() {
        UrlUtils.openUrlInBrowser(getString(StringIds.DAC7MoreInfoLink))
    }

    /**
     * Blanks the action bar title and makes the close icon cancel, just as back does.
     */
    private fun setupToolbar() {
        setSupportActionBar(binding.identityVerificationToolbar)
        supportActionBar?.apply {
            setHomeButtonEnabled(true)
            title = ""
        }
        binding.identityVerificationToolbar.setNavigationIcon(ColorIds.DrawableIds.close_black)
        binding.identityVerificationToolbar.setNavigationOnClickListener { cancelOnboarding() }
    }

    /**
     * Business and BusinessIdVerified share one layout and differ only in whether checklist item 1
     * shows as complete or incomplete.
     */
    private fun updateUi(status: IdentityVerificationStatus) {
        binding.identityButton.setOnClickListener {
            viewModel.continueOnboarding()
        }

        when (status) {
            is IdentityVerificationStatus.Private -> {
                updateUiForPrivate()
            }

            is IdentityVerificationStatus.Business -> {
                updateUiForBusiness(false)
            }

            is IdentityVerificationStatus.BusinessIdVerified -> {
                updateUiForBusiness(true)
            }
        }
    }

    /**
     * Exactly one of the complete and incomplete markers for item 1 is visible afterwards. For
     * example, false shows the incomplete marker.
     */
    private fun updateUiForBusiness(idVerificationComplete: Boolean) {
        binding.identityInfoLink.visibility = View.GONE
        binding.identityDescription.text = getString(StringIds.identityVerificationDescriptionBusiness)
        binding.identityItemsForBusiness.visibility = View.VISIBLE

        if (idVerificationComplete) {
            binding.identityVerificationItem1Complete.visibility = View.VISIBLE
            binding.identityVerificationItem1Incomplete.visibility = View.GONE
        } else {
            binding.identityVerificationItem1Complete.visibility = View.GONE
            binding.identityVerificationItem1Incomplete.visibility = View.VISIBLE
        }
    }

    /**
     * Hides the title, the more-info block and the business checklist, and sets the private texts.
     * The info link stays visible and its tap goes to the view model.
     */
    private fun updateUiForPrivate() {
        binding.identityTitle.visibility = View.GONE
        binding.identityMoreInfo.visibility = View.GONE
        binding.identityItemsForBusiness.visibility = View.GONE
        binding.identityVerificationToolbarTitle.text = getString(StringIds.identityVerificationTitlePrivateDAC7)
        binding.identityDescription.text = getString(StringIds.identityVerificationDescriptionPrivateDAC7)
        binding.identityButton.text = getString(StringIds.identityVerificationPrimaryButtonPrivateDAC7)

        binding.identityInfoLink.setOnClickListener {
            viewModel.moreInfoClicked()
        }
    }

    /**
     * Does not call super, so back never closes the screen directly. Closing happens only if the
     * view model emits Cancel.
     */
    override fun onBackPressed() {
        viewModel.cancelOnboarding()
    }
}
