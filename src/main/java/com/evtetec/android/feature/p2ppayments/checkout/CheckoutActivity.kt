/*
 * Runs a checkout screen that turns user taps into CheckoutAction values sent to
 * CheckoutViewModel.perform and draws the view model's flows into the layout. Control leaves
 * through click listeners and four activity-result launchers, and each launcher's callback unpacks
 * the returned Intent extras into a follow-up action. onCreate reads the payment cost info and
 * buyer protection from the launching intent and sends Load only on a fresh start. It then
 * inflates the layout and collects every flow while the activity is at least STARTED. The
 * launchers are registered as fields, so they exist before the activity starts, as the Activity
 * Result API requires.
 */
package com.evtetec.android.feature.p2ppayments.checkout

import android.app.Activity
import android.os.Bundle
import android.os.Parcelable
import android.text.style.ClickableSpan
import android.view.View
import androidx.activity.result.contract.ActivityResultContracts
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import com.evtetec.android.core.datamodel.UserAddress
import com.evtetec.android.core.datamodel.chat.payment.BuyerProtection
import com.evtetec.android.core.datamodel.payments.PaymentOptionIssuer
import com.evtetec.android.feature.p2ppayments.view.TermsAndConditionsWidget
import kotlinx.coroutines.launch
import nl.brisabex.android.datamodel.chat.payment.PaymentCostInfoForBuyer
import org.koin.androidx.viewmodel.ext.android.viewModel
import unnamed.ActivityCheckoutBinding
import unnamed.AppResources2
import unnamed.BaseActivity
import unnamed.openUrlInBrowser
import unnamed.openUrlInChromeTab
import unnamed.processLinkAnnotations
import unnamed.showIf

class CheckoutActivity : BaseActivity() {

    companion object {
        /**
         * Callers put the starting data under these keys; the payment cost info must be present as
         * a PaymentCostInfoForBuyer, or first creation throws in onCreate.
         */
        const val PAYMENT_COST_INFO_PARAMETER_KEY = "horizon.p2ppayments.checkout.paymentCostInfo"
        const val BUYER_PROTECTION_PARAMETER_KEY = "horizon.p2ppayments.checkout.buyerProtection"

        /**
         * Extras read back from the result intents of the address, service point and bank screens
         * below.
         */
        internal const val SELECTED_ADDRESS_KEY = "horizon.address.selected.address"
        internal const val REMAINING_ADDRESSES_KEY = "horizon.address.send.remaining.address.list"
        internal const val SELECTED_SERVICE_POINT_CODE_KEY = "horizon.shipping.servicePoint.code"
        internal const val SELECTED_SERVICE_POINT_ADDRESS_KEY = "horizon.shipping.servicePoint.address"
        internal const val SELECTED_ISSUER_KEY = "SelectedIssuer"
    }

    internal val viewModel: CheckoutViewModel by viewModel()

    /**
     * Only a RESULT_OK result that carries data yields an action. The address is still forwarded
     * when it is null, because the extra is missing or is not a UserAddress, and the id list may
     * also be null.
     */
    internal val openAddressScreen = registerForActivityResult(
        ActivityResultContracts.StartActivityForResult(),
    ) { result ->
        result.takeIf { it.resultCode == Activity.RESULT_OK }
            ?.data
            ?.let {
                val selectedAddress = it.getSerializableExtra(SELECTED_ADDRESS_KEY) as? UserAddress
                val remainingAddresses = it.getIntegerArrayListExtra(REMAINING_ADDRESSES_KEY)
                selectedAddress to remainingAddresses
            }
            ?.also { (selectedAddress, remainingAddresses) ->
                viewModel.perform(CheckoutAction.AddressSelected(selectedAddress, remainingAddresses))
            }
    }

    /**
     * Unlike the address callback, this one drops the result silently unless both the code and the
     * address strings are present.
     */
    internal val openServicePointScreen = registerForActivityResult(
        ActivityResultContracts.StartActivityForResult(),
    ) { result ->
        result.takeIf { it.resultCode == Activity.RESULT_OK }
            ?.data
            ?.let {
                val selectedPointCode = it.getStringExtra(SELECTED_SERVICE_POINT_CODE_KEY)
                val selectedPointAddress = it.getStringExtra(SELECTED_SERVICE_POINT_ADDRESS_KEY)
                selectedPointCode to selectedPointAddress
            }
            ?.also { (selectedPointCode, selectedPointAddress) ->
                if (selectedPointCode != null && selectedPointAddress != null) {
                    viewModel.perform(CheckoutAction.ServicePointSelected(selectedPointCode, selectedPointAddress))
                }
            }
    }

    /**
     * The extra is read as a plain Parcelable and then cast, so a missing extra or any other type
     * gives null and no action is sent.
     */
    internal val openBankSelection = registerForActivityResult(
        ActivityResultContracts.StartActivityForResult(),
    ) { result ->
        (
            result.takeIf { it.resultCode == Activity.RESULT_OK }
                ?.data
                ?.getParcelableExtra<Parcelable>(SELECTED_ISSUER_KEY) as? PaymentOptionIssuer
            )
            ?.also { bank -> viewModel.perform(CheckoutAction.IssuerSelected(bank)) }
    }

    /**
     * The result carries no data: any OK counts as choosing buyer protection, while a cancel
     * leaves the current choice unchanged.
     */
    internal val openBpInfoModal = registerForActivityResult(
        ActivityResultContracts.StartActivityForResult(),
    ) { result ->
        result.takeIf { it.resultCode == Activity.RESULT_OK }
            ?.also { viewModel.perform(CheckoutAction.BuyerProtectionSelected(true)) }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val paymentCostInfo =
            intent.getSerializableExtra(PAYMENT_COST_INFO_PARAMETER_KEY) as? PaymentCostInfoForBuyer
        val buyerProtection = intent.getSerializableExtra(BUYER_PROTECTION_PARAMETER_KEY) as? BuyerProtection

        // Load is sent only on a fresh start. After a recreation such as a rotation, the
        // Koin-provided view model survives and keeps its state instead of being reset from the
        // intent.
        if (savedInstanceState == null) {
            // The !! throws if the cost info extra is missing or of another type; buyerProtection
            // may be null.
            viewModel.perform(CheckoutAction.Load(paymentCostInfo!!, buyerProtection))
        }

        val binding = ActivityCheckoutBinding.inflate(layoutInflater)
        setContentView(binding.root)
        supportActionBar?.setTitle(resources.getString(AppResources2.string.acceptIdealPayment))

        binding.servicePoint.setOnClickListener { viewModel.perform(CheckoutAction.ServicePointClicked) }
        binding.homeAddress.setOnClickListener { viewModel.perform(CheckoutAction.HomeAddressClicked) }
        binding.payment.setOnClickListener { viewModel.perform(CheckoutAction.PaymentClicked) }
        binding.payButton.setOnClickListener { viewModel.perform(CheckoutAction.PayClicked) }
        // Annotated links in this text get a span that opens the help link in an external browser,
        // whereas the terms links below open in a Chrome tab.
        binding.sepaInfoLink.processLinkAnnotations(
            object : ClickableSpan() {
                override fun onClick(widget: View) {
                    openUrlInBrowser(getString(AppResources2.string.sepaInfoHelpInfoLink))
                }
            },
        )

        // repeatOnLifecycle cancels all these collectors when the activity stops and relaunches
        // them on start, so views are only updated while visible. Each flow needs its own launch,
        // because collect suspends until it is cancelled.
        lifecycleScope.launch {
            repeatOnLifecycle(Lifecycle.State.STARTED) {
                launch {
                    viewModel.loading.collect { loading ->
                        binding.progressBar.showIf(loading)
                    }
                }
                launch {
                    viewModel.buyerProtection.collect { card ->
                        binding.service.configure(ServiceCardViewHolder.from(card, binding.serviceCard))
                    }
                }
                launch {
                    viewModel.paymentAndAddress.collect { card ->
                        binding.homeAddress.configure(AddressCardViewHolder.from(card.home, binding.homeAddressCard))
                        binding.servicePoint.configure(AddressCardViewHolder.from(card.sp, binding.servicePointCard))
                        binding.payment.configure(PaymentCardViewHolder.from(card.payment, binding.paymentCard))
                    }
                }
                launch {
                    viewModel.requestPayment.collect { state ->
                        binding.paymentRequestedInfo.showIf(state.sent)
                        // balloon is a string resource id or null; null is passed through as null
                        // text.
                        binding.payment.setBalloon(
                            text = state.balloon?.let { getString(it) },
                            textColor = state.color,
                        )
                    }
                }
                launch {
                    // Inside the consume block the progress bar is shown first when showLoader is
                    // set, and then the bank screen is launched; its result returns through
                    // openBankSelection.
                    viewModel.bankSelection.collect { navigationEvent ->
                        navigationEvent.consume { intent ->
                            if (intent.showLoader) {
                                binding.progressBar.show()
                            }
                            openBankSelection.launch(intent.selectBank)
                        }
                    }
                }
                launch { collectEvents() }
                launch {
                    viewModel.button.collect { button -> binding.payButton.setText(button) }
                }
                launch {
                    viewModel.termsAndConditions.collect { state ->
                        binding.termsAndConditions.show(
                            state,
                            object : TermsAndConditionsWidget.Callback {
                                override fun onClicked(link: TermsAndConditionsWidget.Link) {
                                    // Both the BuyerProtection and TermsAndConditions links open
                                    // the same fixed resource link, a Url link opens its own
                                    // address, and any other link does nothing.
                                    if (link == TermsAndConditionsWidget.Link.BuyerProtection ||
                                        link == TermsAndConditionsWidget.Link.TermsAndConditions
                                    ) {
                                        openUrlInChromeTab(
                                            getString(AppResources2.string.buyerProtectionTermsAndConditionsLink),
                                        )
                                    } else if (link is TermsAndConditionsWidget.Link.Url) {
                                        openUrlInChromeTab(link.url)
                                    }
                                }
                            },
                        )
                    }
                }
            }
        }
    }
}
