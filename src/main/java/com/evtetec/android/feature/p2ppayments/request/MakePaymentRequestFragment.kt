/*
 * Drives the screen where a payment request is set up: the item amount, the shipping choice, the
 * return or collect address, buyer protection and the terms. Launch extras are read from the host
 * activity's intent and passed to the view model. The view model's LiveData is then mirrored into
 * the widgets. User input from the amount controller, the widgets and child-activity results flows
 * back through viewModel.perform or the view model's own callbacks. The order of setup matters:
 * onCreateView assigns the bindings, and onViewCreated builds the amount controller before
 * observeData runs, because several observers call that controller.
 */
package com.evtetec.android.feature.p2ppayments.request

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import com.google.android.material.snackbar.Snackbar
import com.evtetec.android.core.address.AddressSelectionFlow
import com.evtetec.android.core.datamodel.UserAddress
import com.evtetec.android.core.datamodel.p2ppayments.PaymentProposal
import com.evtetec.android.core.datamodel.resource.ResourceStatus
import com.evtetec.android.core.datamodel.shipping.ShippingService
import com.evtetec.android.core.eventbus.FinishOverlayEvent
import unnamed.MakePaymentRequestBinding
import com.evtetec.android.feature.p2ppayments.databinding.MakePaymentRequestComponentBinding
import com.evtetec.android.feature.p2ppayments.request.MakePaymentRequestViewModel.Action
import com.evtetec.android.feature.p2ppayments.view.PaymentAmountViewController
import com.evtetec.android.feature.p2ppayments.view.TermsAndConditionsWidget
import de.greenrobot.event.EventBus
import org.koin.androidx.viewmodel.ext.android.viewModel
import org.koin.core.parameter.parametersOf
import unnamed.AddressNavigator
import unnamed.AppResources
import unnamed.BaseFragment
import unnamed.BuyerProtectionNavigator
import unnamed.KeyboardUtils
import unnamed.LargeItemsNavigator
import unnamed.PaymentProposalUtils
import unnamed.ResourceIds
import unnamed.isBrenger
import unnamed.openUrlInBrowser
import unnamed.openUrlInChromeTab
import unnamed.viewLifecycleBinding

class MakePaymentRequestFragment : BaseFragment(), PaymentAmountViewController.Listener {

    /**
     * Lazy, so the intent is read once, on first use. It is null when the extra is absent, and it
     * seeds the view model's proposal id, the controller's item cost and the first shipping
     * selection.
     */
    private val initialPaymentProposal by lazy {
        (activity?.intent?.getSerializableExtra("horizon.p2ppayments.request.initPaymentProposal")
            as PaymentProposal?)?.fixSelfShipping()
    }

    /**
     * The conversation id is required: the !! throws a NullPointerException when the extra is
     * missing, at the moment the view model is first touched. The proposal id may be null.
     */
    private val viewModel: MakePaymentRequestViewModel by viewModel {
        parametersOf(
            activity?.intent?.getStringExtra("horizon.p2ppayments.request.conversationId")!!,
            initialPaymentProposal?.paymentProposalId,
        )
    }

    /**
     * Registered while the fragment is constructed, as the Activity Result API requires. Only
     * RESULT_OK switches buyer protection on; any other result leaves the current state unchanged.
     */
    private val openBpInfoModal: ActivityResultLauncher<Intent> = registerForActivityResult(
        ActivityResultContracts.StartActivityForResult()
    ) { result ->
        if (result.resultCode == Activity.RESULT_OK) {
            viewModel.perform(Action.BuyerProtectionToggled(checked = true))
        }
    }

    /**
     * Both bindings are assigned in onCreateView, and components is taken from binding there, so
     * code that runs earlier must not read them.
     */
    private var binding by viewLifecycleBinding<MakePaymentRequestBinding>()
    private var components by viewLifecycleBinding<MakePaymentRequestComponentBinding>()
    /**
     * Readable from the rest of the module but replaced only here, in onViewCreated.
     */
    internal var paymentRequestAmountController by viewLifecycleBinding<PaymentAmountViewController>()
        private set

    /**
     * Kept as fields so every buyerProtection emission hands the widget the same two listener
     * instances.
     */
    private val buyerProtectionSwitchListener: (Boolean) -> Unit = { isChecked ->
        viewModel.perform(Action.BuyerProtectionToggled(isChecked))
    }
    private val buyerProtectionMoreInfoClickListener: () -> Unit = {
        viewModel.perform(Action.ShowBuyerProtectionInfo)
    }

    /**
     * The event is posted sticky so that a subscriber registering after this call still receives
     * it; it is posted before the activity finishes.
     */
    private fun finishActivity() {
        EventBus.getDefault().postSticky(FinishOverlayEvent())
        activity?.finish()
    }

    /**
     * Example: a service that passes isBrenger gets SELLER_LARGE_ITEM and the collect-address
     * title, while any other service, including null, gets SELLER and the return-address title.
     */
    private fun initAddressView(shippingService: ShippingService?) {
        val isLargeItem = isBrenger(shippingService)

        val addressSelectionFlow = if (isLargeItem) {
            AddressSelectionFlow.SELLER_LARGE_ITEM
        } else {
            AddressSelectionFlow.SELLER
        }
        val addressDialogTitleRes = if (isLargeItem) {
            ResourceIds.StringIds.paymentRequestCollectAddress
        } else {
            ResourceIds.StringIds.paymentRequestReturnAddress
        }
        // The click starts the address list for a result, and onActivityResult routes that result
        // by ACTIVITY_RESULT_ADDRESS_LIST.
        components.addressSelectorWidget.initView(getString(addressDialogTitleRes)) {
            startActivityForResult(
                AddressNavigator.openAddressList(addressSelectionFlow),
                ACTIVITY_RESULT_ADDRESS_LIST,
            )
        }

        // A null service hides the address selector, because of the false default.
        components.addressSelectorWidget.setVisible(shippingService?.isShippingOptionSupported ?: false)
    }

    /**
     * Runs from onViewCreated with the current value and again on every shippingService emission.
     * The confirm action is hidden for buyer-initiated requests, and the pickup action is hidden
     * when isBrenger is true.
     */
    private fun initShippingView(shippingService: ShippingService?) {
        components.shippingSelectorWidget.initView(
            showConfirmAction = !viewModel.isInitiatedByBuyer,
            showActionAboutPickup = !isBrenger(shippingService),
        )

        components.shippingSelectorWidget.showFeedback(
            isBrenger = isBrenger(shippingService),
            isShippingStep3Enabled = viewModel.isLargeItemsShippingStep3Enabled,
            startOnTop = false,
        ) {
            // Handles the feedback click: it opens the step-3 modal when that flag is on, and
            // otherwise opens the FAQ page in the browser.
            if (viewModel.isLargeItemsShippingStep3Enabled) {
                activity?.startActivity(LargeItemsNavigator.openLargeItemsStep3Modal(isSeller = false))
            } else {
                openUrlInBrowser(getString(ResourceIds.StringIds.brengerFAQ))
            }
        }
    }

    private fun observeBuyerProtection() {
        viewModel.buyerProtection.observe(viewLifecycleOwner) { spw ->
            components.buyerProtectionWidget.show(
                spw,
                buyerProtectionSwitchListener,
                buyerProtectionMoreInfoClickListener,
            )
        }
    }

    private fun observeCostRelatedEvents() {
        viewModel.run {
            // Null emissions are skipped through return@observe, so the controller never receives
            // a null text or flag.
            overrideEuroComponentOfCost.observe(viewLifecycleOwner) { value ->
                paymentRequestAmountController.setEurosText(value ?: return@observe)
            }
            overrideCentsComponentOfCost.observe(viewLifecycleOwner) { value ->
                paymentRequestAmountController.setCentsText(value ?: return@observe)
            }
            enableCostView.observe(viewLifecycleOwner) { value ->
                paymentRequestAmountController.enableCostOfItemLayout(value ?: return@observe)
            }
            // Only true moves focus; false and null are ignored.
            shouldMoveToCents.observe(viewLifecycleOwner) { value ->
                if (value == true) paymentRequestAmountController.requestFocusForCentsView()
            }
            shouldMoveToEuros.observe(viewLifecycleOwner) { value ->
                if (value == true) paymentRequestAmountController.requestFocusForEurosView()
            }
        }
    }

    /**
     * LiveData hands each new observer its latest value, so this order is the order in which the
     * already-stored values reach the UI.
     */
    private fun observeData() {
        observePaymentProperties()
        observeBuyerProtection()
        observeTermsAndConditions()
        observeShowInfoModalEvent()
        observeHighlightAmountValidator()
        observeHighlightShippingValidator()
        observeShippingService()
        observeSenderAddress()
        observeCostRelatedEvents()
        observeSendPaymentRequest()
    }

    private fun observeHighlightAmountValidator() {
        viewModel.run {
            // The highlight needs the loaded payment properties. If the settings have no data yet,
            // the emission is dropped.
            highlightAmount.observe(
                viewLifecycleOwner,
            ) { result ->
                paymentRequestAmountController
                    .updateInvalidAmountView(result, paymentSettings.value?.data?.paymentProperties ?: return@observe)
            }
        }
    }

    private fun observeHighlightShippingValidator() {
        viewModel.run {
            highlightShipping.observe(viewLifecycleOwner) { shouldHighlightShipping ->
                components.shippingSelectorWidget.showValidationState(shouldHighlightShipping)
            }

            highlightAddress.observe(viewLifecycleOwner) { shouldHighlightAddress ->
                components.addressSelectorWidget.showValidationState(shouldHighlightAddress)
            }
        }
    }

    private fun observePaymentProperties() {
        // On SUCCESS, the last used address is shown and passed to the view model as if the user
        // had chosen it. On ERROR, only the activity is closed; unlike finishActivity, no finish
        // event is posted.
        viewModel.paymentSettings.observe(viewLifecycleOwner) { propertiesResource ->
            when (propertiesResource?.status) {
                ResourceStatus.LOADING -> {
                    showProgress(true)
                }

                ResourceStatus.SUCCESS -> {
                    showProgress(false)

                    val address = propertiesResource.data?.lastUsedAddress

                    components.addressSelectorWidget.show(address)

                    viewModel.onAddressResult(address)
                }

                ResourceStatus.ERROR -> {
                    showProgress(false)
                    activity?.finish()
                }

                else -> Unit
            }
        }
    }

    private fun observeSendPaymentRequest() {
        viewModel.run {
            // LOADING disables the confirm button so that taps cannot submit again while the
            // request is in flight. SUCCESS and ERROR both re-enable it and notify the view model,
            // but only SUCCESS closes the screen.
            sendPaymentRequest.observe(viewLifecycleOwner) { resource ->
                when (resource?.status) {
                    ResourceStatus.LOADING -> {
                        showProgress(true)
                        components.confirmAction.isEnabled = false
                        // If the euros override is exactly "0", it is shown as a hint in the euros
                        // field.
                        if (overrideEuroComponentOfCost.value == ZERO_AMOUNT) {
                            paymentRequestAmountController.addHintToEurosEditText(ZERO_AMOUNT)
                        }
                        KeyboardUtils.hideSoftKeyboard(activity, true)
                    }

                    ResourceStatus.SUCCESS -> {
                        showProgress(false)
                        components.confirmAction.isEnabled = true
                        viewModel.onPaymentRequestSubmitted()
                        finishActivity()
                    }

                    ResourceStatus.ERROR -> {
                        showProgress(false)
                        components.confirmAction.isEnabled = true
                        viewModel.onPaymentRequestSubmitted()
                        showSomethingWentWrong()
                    }

                    else -> Unit
                }
            }
        }
    }

    private fun observeSenderAddress() {
        viewModel.senderAddress.observe(viewLifecycleOwner) { address ->
            components.addressSelectorWidget.show(address)
        }
    }

    private fun observeShippingService() {
        // Every emission reinitialises the address and shipping widgets for the new service. In
        // the selection callback, willShipSelected true opens the shipping list with shipping
        // enabled, and false opens it with shipping disabled.
        viewModel.shippingService.observe(viewLifecycleOwner) { shippingService ->
            initAddressView(shippingService)
            initShippingView(shippingService)
            components.shippingSelectorWidget.show(shippingService) { willShipSelected ->
                paymentRequestAmountController.clearFocus()
                startShippingActivity(willShipSelected.not())
            }
        }
    }

    private fun observeShowInfoModalEvent() {
        viewModel.showInfoModalEvent.observe(viewLifecycleOwner) { isChecked ->
            showInfoModalDialog(isChecked)
        }
    }

    private fun observeTermsAndConditions() {
        viewModel.termsAndConditions.observe(viewLifecycleOwner) { termsAndConditionsState ->
            components.termsAndConditionsWidget.show(termsAndConditionsState, TermsAndConditionsLinkListener())
        }
    }

    private fun onPositiveButtonClick() {
        viewModel.run { submitPaymentRequest() }
    }

    private fun showInfoModalDialog(isChecked: Boolean) {
        openBpInfoModal.launch(BuyerProtectionNavigator.openBpInfoModal(isChecked, isBuyer = false))
    }

    private fun showProgress(show: Boolean) {
        components.progressBar.root.visibility = if (show) View.VISIBLE else View.GONE
    }

    private fun showSomethingWentWrong() {
        Snackbar.make(
            components.confirmAction,
            getString(AppResources.Strings.somethingWentWrong),
            Snackbar.LENGTH_SHORT,
        ).show()
    }

    /**
     * isDefault is passed straight through as disableShipping. The ad and conversation ids are
     * read with no !!, so either may be null here.
     */
    internal fun startShippingActivity(isDefault: Boolean) {
        startActivityForResult(
            LargeItemsNavigator.openShippingSelection(
                disableShipping = isDefault,
                adId = activity?.intent
                    ?.getStringExtra("horizon.p2ppayments.request.adId"),
                selectedAddressNeeded = false,
                conversationId = activity?.intent
                    ?.getStringExtra("horizon.p2ppayments.request.conversationId"),
            ),
            ACTIVITY_RESULT_SHIPPING_LIST,
        )
    }

    /**
     * A missing data intent or a non-OK result returns early, before any request code is checked,
     * so such results never reach super. A null shipping extra is still forwarded, as
     * ShippingServiceSelected(null).
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        if (data == null || resultCode != Activity.RESULT_OK) return

        if (requestCode == ACTIVITY_RESULT_SHIPPING_LIST) {
            viewModel.perform(
                Action.ShippingServiceSelected(
                    data.getSerializableExtra("horizon.shipping.shippingService") as ShippingService?,
                ),
            )
        } else if (requestCode == ACTIVITY_RESULT_ADDRESS_LIST) {
            // The remaining address ids go to the view model together with the selected address,
            // and either may be null.
            val addressIds = data.getIntegerArrayListExtra("horizon.address.send.remaining.address.list")

            viewModel.onAddressResult(
                data.getSerializableExtra("horizon.address.selected.address") as UserAddress?,
                addressIds,
            )
        } else {
            super.onActivityResult(requestCode, resultCode, data)
        }
    }

    override fun onCentsComponentChange(s: CharSequence, start: Int, before: Int, count: Int) {
        viewModel.onCentsComponentChange(s, start, before, count)
    }

    /**
     * binding is assigned first, because components is read out of it.
     */
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?) =
        MakePaymentRequestBinding.inflate(inflater, container, false)
            .also {
                binding = it
                components = binding.makePaymentRequestComponents
            }
            .root

    override fun onEuroComponentChange(s: CharSequence, start: Int, before: Int, count: Int) {
        viewModel.onEuroComponentChange(s, start, before, count)
    }

    override fun onFocusChanged(eurosHaveFocus: Boolean, centsHaveFocus: Boolean) {
        viewModel.onAmountFocusChange(eurosHaveFocus, centsHaveFocus)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The label depends on who started the request: check-request text when the buyer did,
        // send-request text otherwise.
        binding.makePaymentRequestComponents.confirmAction.run {
            if (viewModel.isInitiatedByBuyer) {
                setText(ResourceIds.StringIds.BuyerProtection_paymentCard_buttonCheckPaymentRequest_label)
            } else {
                setText(ResourceIds.StringIds.BuyerProtection_paymentRequestSetup_sendRequestButton_label)
            }
        }
        // The item cost comes from the initial proposal, and it is 0 when there is none.
        paymentRequestAmountController = PaymentAmountViewController(
            components.paymentAmountBlock,
            requireActivity(),
            hideInputFieldHint = true,
            itemCostInCents = initialPaymentProposal?.let {
                PaymentProposalUtils.getItemCost(paymentProposal = it)
            } ?: 0L,
            listener = this,
            isInitiatedByBuyer = viewModel.isInitiatedByBuyer,
        )

        // Both extras are required; the !! throws if either one is missing.
        viewModel.initializeAnalytics(
            adId = activity?.intent?.getStringExtra("horizon.p2ppayments.request.adId")!!,
            otherParticipantId = activity?.intent
                ?.getStringExtra("horizon.p2ppayments.request.otherParticipantId")!!,
        )

        // Runs only on first creation. After recreation, the view model already holds this state,
        // and skipping the block avoids re-seeding shipping, re-initialising buyer protection and
        // stealing focus.
        if (savedInstanceState == null) {
            initialPaymentProposal?.let {
                // Example: a proposal carrying a shipping service uses that service. One without a
                // service that PaymentProposalUtils.isPickup accepts becomes
                // ShippingService.pickup(). Any other proposal sends null.
                val shipping = (
                    it.shipping?.service ?: run {
                        ShippingService.pickup().takeIf { _ ->
                            PaymentProposalUtils.isPickup(it)
                        }
                    }
                    )

                viewModel.perform(
                    Action.ShippingServiceSelected(
                        shippingService = shipping,
                    ),
                )
            }

            // Absent extras, or an absent activity, count as false.
            viewModel.initiateBuyerProtection(
                isBuyerProtectionAllowed = activity?.intent
                    ?.getBooleanExtra(
                        "horizon.p2ppayments.request.bpAllowed",
                        false,
                    ) ?: false,
                isBuyerProtectionBlacklisted = activity?.intent
                    ?.getBooleanExtra(
                        "horizon.p2ppayments.request.bpBlacklisted",
                        false,
                    ) ?: false,
            )
            // The amount field takes focus only for requests the seller starts.
            if (viewModel.isInitiatedByBuyer.not()) paymentRequestAmountController.requestFocus()
        }

        components.confirmAction.setOnClickListener { onPositiveButtonClick() }

        // Configures the shipping widget before any observer fires, using whatever service the
        // view model already holds.
        initShippingView(viewModel.shippingService.value)

        components.buyerProtectionWidget.initView(isBpActionVisible = true, showShowMoreButton = true)

        observeData()

        // This check sits outside the savedInstanceState test, so when the extra is true, the
        // shipping list opens again after every recreation.
        val shouldOpenShippingOnTop = activity?.intent
            ?.getBooleanExtra("horizon.p2ppayments.request.openShippingOnTop", false)
            ?: false

        // Opens the shipping list with shipping enabled, because disableShipping is false.
        if (shouldOpenShippingOnTop) startShippingActivity(false)
    }

    /**
     * TermsAndConditions and Terms both open the same buyer-protection terms link. A CustomUrl
     * opens its own url only when that url is non-null, and any other link type does nothing.
     */
    private inner class TermsAndConditionsLinkListener : TermsAndConditionsWidget.LinkListener {
        override fun onClicked(link: TermsAndConditionsWidget.LinkType) {
            when {
                link == TermsAndConditionsWidget.LinkType.TermsAndConditions ||
                    link == TermsAndConditionsWidget.LinkType.Terms -> openUrlInChromeTab(
                    requireActivity().getString(AppResources.Strings.buyerProtectionTermsAndConditionsLink),
                )

                link is TermsAndConditionsWidget.LinkType.CustomUrl -> {
                    link.url?.let { openUrlInChromeTab(it) }
                }
            }
        }
    }

    /**
     * The two request codes separate the shipping and address results in onActivityResult.
     * ZERO_AMOUNT is compared as text against the euros override.
     */
    companion object {
        const val TAG = "MakePaymentRequestFragment"
        private const val ZERO_AMOUNT = "0"
        private const val ACTIVITY_RESULT_SHIPPING_LIST = 106
        private const val ACTIVITY_RESULT_ADDRESS_LIST = 108
    }
}
