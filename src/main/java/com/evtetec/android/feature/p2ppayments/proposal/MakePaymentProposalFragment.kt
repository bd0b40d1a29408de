/*
 * Runs the screen where a buyer proposes a payment amount in a conversation. The fragment inflates
 * the layout, wires the amount inputs, terms links and buyer protection widget so that they
 * forward their input to MakePaymentProposalViewModel, and then mirrors that view model's LiveData
 * back into the views. Shipping selection and the buyer protection info modal open as separate
 * activities, and their results return to the view model. The activity result starts as cancelled
 * and becomes RESULT_OK only after the proposal message is sent, and the activity then finishes.
 */
package com.evtetec.android.feature.p2ppayments.proposal

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.view.isVisible
import com.google.android.material.snackbar.Snackbar
import com.evtetec.android.core.datamodel.resource.ResourceStatus
import com.evtetec.android.core.datamodel.shipping.ShippingService
import com.evtetec.android.core.eventbus.FinishOverlayEvent
import com.evtetec.android.feature.p2ppayments.databinding.MakePaymentProposalBinding
import com.evtetec.android.feature.p2ppayments.databinding.MakePaymentProposalComponentsBinding
import com.evtetec.android.feature.p2ppayments.view.BuyerProtectionWidget
import com.evtetec.android.feature.p2ppayments.view.PaymentAmountViewController
import com.evtetec.android.feature.p2ppayments.view.TermsAndConditionsWidget
import org.koin.androidx.viewmodel.ext.android.viewModel
import org.koin.core.parameter.parametersOf
import unnamed.AppEventBus
import unnamed.AppResourceIds
import unnamed.BaseFragment
import unnamed.BuyerProtectionNavigator
import unnamed.CommonResourceIds
import unnamed.KeyboardUtils
import unnamed.LargeItemsNavigator
import unnamed.PriceFormatter
import unnamed.isBrenger
import unnamed.openUrlInBrowser
import unnamed.openUrlInChromeTab
import unnamed.viewLifecycleBinding

class MakePaymentProposalFragment : BaseFragment() {

    /**
     * Assigned in onViewCreated before observeData runs, so every observer that reads it sees an
     * initialized controller.
     */
    internal var amountController by viewLifecycleBinding<PaymentAmountViewController>()

    private var confirmActionController by viewLifecycleBinding<PaymentProposalConfirmActionController>()

    /**
     * Passes the raw text-change arguments (text, start, before, count) for each field straight to
     * the view model, which owns all amount parsing and validation.
     */
    private val amountChangeListener = object : PaymentAmountViewController.Listener {
        override fun onCentsComponentChange(cents: CharSequence, start: Int, before: Int, count: Int) {
            viewModel.onCentsComponentChange(cents, start, before, count)
        }

        override fun onEuroComponentChange(euros: CharSequence, start: Int, before: Int, count: Int) {
            viewModel.onEuroComponentChange(euros, start, before, count)
        }

        override fun onFocusChanged(hasFocus: Boolean, isCents: Boolean) {
            viewModel.onAmountFocusChange(hasFocus, isCents)
        }
    }

    /**
     * Turns each terms link into a view model command, so the URL is opened by the matching
     * observer in observeData rather than here.
     */
    private val termsAndConditionsCallback = object : TermsAndConditionsWidget.Listener {
        override fun onClicked(link: TermsAndConditionsWidget.Link) {
            when (link) {
                TermsAndConditionsWidget.Link.PaymentTerms -> viewModel.perform(MakePaymentProposalViewModel.Command.ShowPaymentTos)
                TermsAndConditionsWidget.Link.BuyerProtectionTerms -> viewModel.perform(MakePaymentProposalViewModel.Command.ShowBuyerProtectionTos)
                is TermsAndConditionsWidget.Link.ShippingTerms -> viewModel.perform(
                    MakePaymentProposalViewModel.Command.ShowShippingTos(link.url),
                )
            }
        }
    }

    private var binding by viewLifecycleBinding<MakePaymentProposalBinding>()

    private var components by viewLifecycleBinding<MakePaymentProposalComponentsBinding>()

    /**
     * Registered as a property initializer because the Activity Result API requires launchers to
     * be registered before the fragment reaches STARTED.
     */
    @Suppress("DEPRECATION")
    private val openBpInfoModal: ActivityResultLauncher<Intent> =
        registerForActivityResult<Intent, ActivityResult>(ActivityResultContracts.StartActivityForResult()) { activityResult ->
            if (activityResult.resultCode == Activity.RESULT_OK) {
                // Only a RESULT_OK from the modal switches buyer protection on; any other result
                // leaves the current setting unchanged.
                viewModel.setBuyerProtectionOn(true)
            }
        }

    /**
     * Posts a FinishOverlayEvent on the app event bus before finishing the host activity.
     */
    private fun finishActivity() {
        AppEventBus.getDefault().postSticky(FinishOverlayEvent())
        activity?.finish()
    }

    private fun hideKeyboard() {
        KeyboardUtils.hideSoftKeyboard(activity, true)
    }

    /**
     * Called only after the amount and confirm controllers exist, because several observers use
     * them.
     */
    private fun observeData() {
        viewModel.tos.observe(viewLifecycleOwner, ::handleTos)
        viewModel.showPaymentTos.observe(viewLifecycleOwner) {
            openUrlInChromeTab(requireActivity().getString(CommonResourceIds.StringIds.buyerProtectionTermsAndConditionsLink))
        }
        // Empty or null URLs are ignored, so no tab opens without a target.
        viewModel.showShippingTos.observe(viewLifecycleOwner) { url ->
            if (!url.isNullOrEmpty()) {
                openUrlInChromeTab(url)
            }
        }
        viewModel.showBuyerProtectionTos.observe(viewLifecycleOwner) {
            openUrlInChromeTab(requireActivity().getString(CommonResourceIds.StringIds.buyerProtectionTermsAndConditionsLink))
        }

        viewModel.showBuyerProtectionInfoModal.observe(viewLifecycleOwner, ::showBuyerProtectionInfoModal)
        // A failed load of the payment properties closes the screen, because the amount checks
        // below cannot run without that data.
        viewModel.paymentProperties.observe(viewLifecycleOwner) { paymentPropertiesResource ->
            when (paymentPropertiesResource?.status) {
                ResourceStatus.LOADING -> showProgressBar(true)
                ResourceStatus.SUCCESS -> showProgressBar(false)
                ResourceStatus.ERROR -> {
                    showProgressBar(false)
                    activity?.finish()
                }
                else -> {}
            }
        }
        viewModel.serviceCost.observe(viewLifecycleOwner) { serviceCost ->
            components.totalAmountServiceCost.text = requireContext().getString(
                AppResourceIds.StringIds.BuyerProtection_paymentRequestSetup_buyerPriceTotal_serviceCost,
                PriceFormatter.centsToEuroString(serviceCost),
            )
        }
        viewModel.buyerProtectionWidgetState.observe(viewLifecycleOwner, ::handleBuyerProtectionWidget)

        viewModel.totalCost.observe(viewLifecycleOwner) { totalCost ->
            components.totalAmount.text = PriceFormatter.centsToEuroString(totalCost)
        }

        // Highlight results are dropped until the payment properties have loaded, since the
        // invalid-amount view needs them.
        viewModel.highlightHelper.highlightAmount.observe(viewLifecycleOwner) { amountValidationResult ->
            val amountController = amountController
            val paymentProperties = viewModel.paymentProperties.value?.data ?: return@observe
            amountController.updateInvalidAmountView(amountValidationResult, paymentProperties)
        }
        viewModel.highlightHelper.highlightShipping.observe(viewLifecycleOwner) {
            components.shippingSelectorWidget.showValidationState(it)
        }

        // The total block is shown only while the view model reports that the input is valid.
        viewModel.highlightHelper.inputValid.observe(viewLifecycleOwner) {
            components.totalAmountBlock.isVisible = it
        }

        // The widget is rebuilt on every emission: when isBrenger is true the service description
        // is hidden and the full-service feedback is shown instead.
        viewModel.shippingService.observe(viewLifecycleOwner) { shippingService ->
            components.shippingSelectorWidget.initView(
                showHeadingText = true,
                showServiceDescription = !shippingService.isBrenger,
            )
            // Focus leaves the amount fields before the shipping picker opens; the picker is
            // opened as default only when the widget's callback value is false.
            components.shippingSelectorWidget.show(shippingService) {
                amountController.clearFocus()
                startShippingActivity(it == false)
            }
            components.shippingSelectorWidget.showFeedback(
                showDeliveryFullServiceFeedback = shippingService.isBrenger,
                largeItemsStep3Enabled = viewModel.isLargeItemsShippingStep3Enabled(),
                showHintFeedback = true,
            ) {
                // The feedback link goes to the step 3 modal when that flag is on, and to the FAQ
                // page in the browser otherwise.
                if (viewModel.isLargeItemsShippingStep3Enabled()) {
                    activity?.startActivity(LargeItemsNavigator.openLargeItemsStep3Modal(fromMakeOffer = true))
                } else {
                    openUrlInBrowser(getString(AppResourceIds.StringIds.brengerFAQ))
                }
            }
        }

        // Drives the send flow: LOADING disables the confirm button so the proposal cannot be sent
        // twice while a request is pending; SUCCESS replaces the cancelled result with RESULT_OK
        // and closes the screen; ERROR enables the button again and shows a snackbar so the user
        // can retry.
        viewModel.paymentProposalMessage.observe(viewLifecycleOwner) {
            when (it?.status) {
                ResourceStatus.LOADING -> {
                    showProgressBar(true)
                    confirmActionController.enable(false)
                    // When the euro part has been set to "0", a "0" hint is added to the euros
                    // field.
                    if (viewModel.overrideEuroComponentOfCost.value == "0") {
                        amountController.addHintToEurosEditText("0")
                    }
                    hideKeyboard()
                }
                ResourceStatus.SUCCESS -> {
                    showProgressBar(false)
                    confirmActionController.enable(true)
                    activity?.setResult(Activity.RESULT_OK)
                    finishActivity()
                }
                ResourceStatus.ERROR -> {
                    showProgressBar(false)
                    confirmActionController.enable(true)
                    showError()
                }
                else -> {}
            }
        }

        // Null values are skipped, so only real overrides from the view model replace what the
        // user typed.
        viewModel.overrideEuroComponentOfCost.observe(viewLifecycleOwner) { euroComponentOfCost ->
            euroComponentOfCost ?: return@observe
            amountController.setEurosText(euroComponentOfCost)
        }

        viewModel.overrideCentsComponentOfCost.observe(viewLifecycleOwner) { centsComponentOfCost ->
            centsComponentOfCost ?: return@observe
            amountController.setCentsText(centsComponentOfCost)
        }

        // A null value counts as false, so the cost layout stays disabled until the view model
        // explicitly enables it.
        viewModel.enableCostView.observe(viewLifecycleOwner) {
            amountController.enableCostOfItemLayout(it == true)
        }

        // Moves focus between the euro and cents fields only on an explicit true.
        viewModel.shouldMoveToCents.observe(viewLifecycleOwner) {
            if (it == true) {
                amountController.requestFocusForCentsView()
            }
        }
        viewModel.shouldMoveToEuros.observe(viewLifecycleOwner) {
            if (it == true) {
                amountController.requestFocusForEurosView()
            }
        }
    }

    private fun handleTos(tos: TermsAndConditionsWidget.TermsAndConditionsState) {
        components.termsAndConditions.show(tos, termsAndConditionsCallback)
    }

    /**
     * Opens the info modal with the current checked state and cost; the result comes back through
     * openBpInfoModal.
     */
    private fun showBuyerProtectionInfoModal(buyerProtectionEnabled: BuyerProtectionCalculator.BuyerProtectionResult.Enabled) {
        openBpInfoModal.launch(
            BuyerProtectionNavigator.openBpInfoModal(
                startAsChecked = buyerProtectionEnabled.checked,
                cost = buyerProtectionEnabled.cost,
                fromMakeOffer = true,
            ),
        )
    }

    private fun showError() {
        Snackbar
            .make(components.confirmAction, getString(CommonResourceIds.StringIds.somethingWentWrong), Snackbar.LENGTH_SHORT)
            .show()
    }

    private fun showProgressBar(show: Boolean) {
        components.progressBar.progressBar.isVisible = show
    }

    /**
     * The toggle callback writes the new state to the view model; the info callback goes through a
     * command, so the modal opens from the showBuyerProtectionInfoModal observer.
     */
    private fun handleBuyerProtectionWidget(buyerProtectionWidgetState: BuyerProtectionWidget.BuyerProtectionWidgetState) {
        components.buyerProtectionWidget.show(
            buyerProtectionWidgetState,
            { viewModel.setBuyerProtectionOn(it) },
            {
                viewModel.perform(
                    MakePaymentProposalViewModel.Command.ShowBuyerProtectionInfoModal,
                )
            },
        )
    }

    @Suppress("DEPRECATION")
    internal fun startShippingActivity(isDefault: Boolean) {
        // Does nothing when the fragment is not attached to an activity.
        activity?.let {
            // The ad and conversation ids come from the host activity's intent and are passed as
            // null when missing.
            val adId = it.intent?.getStringExtra("horizon.p2ppayments.proposal.adId")
            val conversationId = it.intent?.getStringExtra("horizon.p2ppayments.proposal.conversationId")

            // 106 is the request code of the shipping selection, handled in onActivityResult
            startActivityForResult(
                LargeItemsNavigator.openShippingSelection(isDefault, adId, fromMakeOffer = true, conversationId),
                106,
            )
        }
    }

    /**
     * Only results that carry data and RESULT_OK are handled: request 106 updates the shipping
     * service, and any other request code goes to the superclass.
     */
    @Suppress("OVERRIDE_DEPRECATION")
    @Deprecated("Deprecated in Java")
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        (requestCode.takeIf { data != null && resultCode == Activity.RESULT_OK })?.let {
            if (requestCode == 106) {
                @Suppress("DEPRECATION_ERROR")
                viewModel.setShippingService(data?.getSerializableExtra("horizon.shipping.shippingService") as ShippingService?)
            } else {
                super.onActivityResult(requestCode, resultCode, data)
            }
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        // attachToRoot is false because the fragment manager adds the returned root view to the
        // container itself.
        binding = MakePaymentProposalBinding.inflate(inflater, container, false)

        components = binding.makePaymentProposalComponents

        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Cancelled is the default result, so leaving the screen by any path other than a
        // successful send reports no proposal.
        activity?.setResult(Activity.RESULT_CANCELED)

        // Without a default price extra, the amount starts from 0.
        amountController = PaymentAmountViewController(
            components.paymentAmountBlock,
            requireActivity(),
            isEdit = false,
            defaultPrice = activity?.intent?.getLongExtra("horizon.p2ppayments.request.defaultPrice", 0L) ?: 0L,
            listener = amountChangeListener,
        )
        components.confirmAction.text = getString(AppResourceIds.StringIds.chatMakeProposal)
        // Sending is handed entirely to the view model; the outcome comes back through
        // paymentProposalMessage.
        confirmActionController = PaymentProposalConfirmActionController(components.confirmAction) {
            viewModel.onSendClicked()
        }
        components.totalAmountServiceCost.setOnClickListener {
            openUrlInChromeTab(requireActivity().getString(CommonResourceIds.StringIds.paymentInMessagingServiceCostLink))
        }

        // Runs only on first creation, so after recreation the focus and the buyer protection
        // setting are not reset.
        if (savedInstanceState == null) {
            amountController.requestFocus()
            viewModel.initializeBuyerProtection(
                activity?.intent?.getBooleanExtra(
                    "horizon.p2ppayments.proposal.buyerProtectionAllowed",
                    false,
                ) ?: false,
            )
        }

        // Registered after the controllers above are assigned, because observers can fire at once
        // with values already held by the view model.
        observeData()

        // The shipping picker opens on top automatically only on first creation, so recreation
        // does not open it again.
        if (savedInstanceState == null &&
            activity?.intent?.getBooleanExtra("horizon.p2ppayments.request.openShippingOnTop", false) == true
        ) {
            startShippingActivity(isDefault = false)
        }
    }

    /**
     * Created lazily on first access; the adId and otherParticipantId extras must be present, or
     * the non-null assertions throw a NullPointerException. The conversation id may be null.
     */
    internal val viewModel: MakePaymentProposalViewModel by viewModel {
        parametersOf(
            activity?.intent?.getStringExtra("horizon.p2ppayments.proposal.adId")!!,
            activity?.intent?.getStringExtra("horizon.p2ppayments.proposal.otherParticipantId")!!,
            activity?.intent?.getStringExtra("horizon.p2ppayments.proposal.conversationId"),
        )
    }

    companion object {
        /**
         * Constant string tag exposed through the companion object.
         */
        const val TAG = "MakePaymentProposalFragmentNew"
    }
}
