/*
 * Runs the buyer's screen for composing a payment proposal in a chat. It builds view controllers
 * for the amount, the escrow switch, delivery and the confirm button, sends their input to an
 * activity-scoped MakePaymentProposalViewModel, and renders that view model's LiveData back into
 * the views. onCreateView inflates the bindings, and onViewCreated creates the controllers before
 * calling observeData, because the observers write into those controllers. Sending is tracked
 * through paymentProposalMessage: loading disables the button, success records analytics and
 * closes the activity, and an error re-enables the button and shows a snackbar.
 */
package nl.brisabex.android.chat.payment.proposal

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.ViewModelProvider
import com.google.android.material.snackbar.Snackbar
import com.evtetec.android.core.datamodel.resource.Resource
import com.evtetec.android.core.datamodel.resource.ResourceStatus
import com.evtetec.android.core.datamodel.shipping.ShippingService
import com.evtetec.android.core.datamodel.shipping.isDiy
import com.evtetec.android.core.datamodel.shipping.isPickup
import com.evtetec.android.core.eventbus.FinishOverlayEvent
import com.evtetec.android.core.navigation.feature.shipping.NavigationActionsShipping
import nl.brisabex.android.fragment.MpFragment
import nl.brisabex.android.utils.viewLifecycleBinding
import nl.brisabex.android.utils.BrowserUtils
import com.evtetec.android.core.utils.KeyboardUtils
import nl.brisabex.android.utils.PriceUtils
import com.evtetec.android.core.tracking.analytics.CustomDimension
import de.greenrobot.event.EventBus
import nl.brisabex.android.R
import com.evtetec.android.feature.p2ppayments.validator.AmountValidationResult
import nl.brisabex.android.chat.payment.EscrowExplanationDialog
import nl.brisabex.android.chat.payment.PaymentAnalyticsHelper
import nl.brisabex.android.chat.payment.PaymentShippingTracker
import nl.brisabex.android.chat.payment.info.InfoModalBottomSheetDialog
import nl.brisabex.android.chat.payment.info.model.InfoModalModel
import nl.brisabex.android.chat.payment.proposal.EscrowCalculator.EscrowState
import nl.brisabex.android.chat.payment.view.BuyerProtectionWidget
import nl.brisabex.android.chat.payment.view.EscrowSwitchController
import nl.brisabex.android.chat.payment.view.PaymentAmountViewController
import nl.brisabex.android.chat.payment.view.TermsAndConditionsWidget
import nl.brisabex.android.config.FeatureMatrix
import nl.brisabex.android.databinding.MakePaymentProposalBinding
import nl.brisabex.android.databinding.MakePaymentProposalComponentsBinding
import nl.brisabex.android.databinding.ShippingRequestBinding
import com.evtetec.android.core.navigation.RequestCodes
import nl.brisabex.android.datamodel.chat.payment.PaymentProperties
import nl.brisabex.android.event.app.chat.payment.EscrowExplanationRespondedEvent
import nl.brisabex.android.utils.MpCrashAnalytics
import nl.brisabex.android.utils.analytics.MpAnalyticsTracker

class MakePaymentProposalFragment : MpFragment() {

    /**
     * Assigned in onViewCreated before observeData runs; the escrowState and shippingService
     * observers and the send-success branch all read it.
     */
    private var escrowSwitchController: EscrowSwitchController by viewLifecycleBinding()

    private var amountController: PaymentAmountViewController by viewLifecycleBinding()

    private var deliveryController: PaymentProposalDeliveryViewController by viewLifecycleBinding()

    private var confirmActionController: PaymentProposalConfirmActionController by viewLifecycleBinding()

    private var binding: MakePaymentProposalBinding by viewLifecycleBinding()

    private var components: MakePaymentProposalComponentsBinding by viewLifecycleBinding()

    /**
     * Passed to amountController, which reports euro and cent edits separately with the raw
     * text-change arguments; the view model parses them and answers through the override, focus
     * and highlight LiveData observed below.
     */
    private val amountChangeListener = object : PaymentAmountViewController.AmountChangeListener {

        override fun onCentsComponentChange(s: CharSequence, start: Int, before: Int, count: Int) {
            viewModel.onCentsComponentChange(s, start, before, count)
        }

        override fun onEuroComponentChange(s: CharSequence, start: Int, before: Int, count: Int) {
            viewModel.onEuroComponentChange(s, start, before, count)
        }
    }

    /**
     * Each toggle of the escrow switch goes straight to the view model; the controller's displayed
     * cost comes back through escrowState.
     */
    private val escrowSwitchListener = object : EscrowSwitchController.EscrowSwitchClickListener {

        override fun onEscrowChecked(isChecked: Boolean) {
            viewModel.setEscrowOn(isChecked)
        }
    }

    /**
     * Read once when the fragment is constructed, so a flag change later does not affect this
     * instance.
     */
    private val isShippingEnabled = FeatureMatrix.instance().isSendingShippingProposalEnabled
    private val isEscrowEnabled = FeatureMatrix.instance().hasEscrow

    /**
     * Only wired in when shipping is enabled (see getDeliveryController). It passes the ad id and
     * conversation id from the hosting activity's intent, and the picked service comes back in
     * onActivityResult under the same request code. Nothing happens if the fragment is detached.
     */
    private val openSelectShippingCallback = object : ShippingPaymentProposalDeliveryViewControllerImpl.OpenSelectShippingCallback {
        override fun openShippingSelection(isShippingByDefault: Boolean) {
            activity?.let {
                startActivityForResult(
                    NavigationActionsShipping.openShippingSelection(
                        isShippingByDefault,
                        it.intent?.getStringExtra("horizon.shipping.adId"),
                        true,
                        it.intent?.getStringExtra("conversationId"),
                    ),
                    RequestCodes.Shipping.SELECT_SHIPPING
                )
            }
        }
    }

    /**
     * Maps a tapped link to a view-model command; the showPaymentTos and showBuyerProtectionTos
     * observers then open the matching URL. Any other link is only logged and opens nothing.
     */
    private val termsAndConditionsCallback = object : TermsAndConditionsWidget.Callback {
        override fun onClicked(link: TermsAndConditionsWidget.Link) {
            if (link == TermsAndConditionsWidget.Link.Payment) {
                viewModel.perform(MakePaymentProposalViewModel.Command.ShowPaymentTos)
            } else if (link == TermsAndConditionsWidget.Link.BuyerProtection) {
                viewModel.perform(MakePaymentProposalViewModel.Command.ShowBuyerProtectionTos)
            } else {
                // we're in the fragment prompting the buyer and we should never show shipping TOS to the buyer
                MpCrashAnalytics.logException(IllegalStateException("We shouldn't show shipping terms of service to buyer"))
            }
        }
    }

    /**
     * Scoped to the activity through requireActivity(), so the instance outlives view recreation
     * and keeps state such as escrowInitiallySelected. The conversationId extra is asserted
     * non-null, so the first access throws if the intent lacks it or the fragment is detached.
     */
    val viewModel: MakePaymentProposalViewModel by lazy {
        val conversationId = activity?.intent?.getStringExtra("conversationId")!!
        val viewModelFactory = MakePaymentProposalViewModelFactory(conversationId)

        val provider = ViewModelProvider(requireActivity(), viewModelFactory)
        provider[MakePaymentProposalViewModel::class.java]
    }

    /**
     * Built on first use from intent extras; both ids are asserted non-null, so a missing adId or
     * otherParticipantId throws at the first tracked event.
     */
    private val paymentAnalyticsHelper: PaymentAnalyticsHelper by lazy {
        val adId = activity?.intent?.getStringExtra("adId")!!
        val otherParticipantId = activity?.intent?.getStringExtra("otherParticipantId")!!
        PaymentAnalyticsHelper(adId, otherParticipantId)
    }

    /**
     * Reads adId from the intent again, with the same non-null assertion as
     * paymentAnalyticsHelper.
     */
    private val shippingTracker: PaymentShippingTracker by lazy {
        val tracker = MpAnalyticsTracker.get()
        val adId = activity?.intent?.getStringExtra("adId")!!
        PaymentShippingTracker.forPaymentProposal(tracker, adId)
    }

    /**
     * The event is posted sticky before finishing so that subscribers registering later still
     * receive it; the class name is null if the fragment is already detached.
     */
    private fun finishActivity() {
        EventBus.getDefault().postSticky(FinishOverlayEvent(activity?.javaClass?.name))
        activity?.finish()
    }

    private fun hideKeyboard() {
        KeyboardUtils.hideSoftKeyboard(activity, true)
    }

    /**
     * Returns false both when no service has been chosen yet and when it is a pickup, so the
     * escrow view is enabled only for a selected non-pickup service.
     */
    private fun isNotPickup(): Boolean {
        val shippingService = viewModel.shippingService.value
        return shippingService != null && !shippingService.isPickup()
    }

    /**
     * Every observer is tied to viewLifecycleOwner, so observation stops with the view and starts
     * again after onViewCreated, when LiveData redelivers the latest values.
     */
    private fun observeData() {
        viewModel.tos.observe(viewLifecycleOwner) { viewState: TermsAndConditionsWidget.ViewState ->
            components.termsAndConditions.show(
                viewState,
                termsAndConditionsCallback
            )
        }

        viewModel.showPaymentTos.observe(viewLifecycleOwner) {
            BrowserUtils.openUrlInChromeTab(
                requireActivity().getString(R.string.paymentInMessagingTermsAndConditionsLinkUrl)
            )
        }
        viewModel.showShippingTos.observe(viewLifecycleOwner) { url: String? -> BrowserUtils.openUrlInChromeTab(url) }
        viewModel.showBuyerProtectionTos.observe(viewLifecycleOwner) {
            BrowserUtils.openUrlInChromeTab(
                requireActivity().getString(R.string.buyerProtectionTermsAndConditionsLink)
            )
        }
        viewModel.showBuyerProtectionInfoModal.observe(viewLifecycleOwner) { buyerProtection: EscrowState.Enabled ->
            showBuyerProtectionInfoModal(
                buyerProtection
            )
        }
        // The dialog is shown only when the escrow feature is on and the value is exactly true;
        // marking it seen right away lets the view model stop requesting it.
        viewModel.isEscrowExplanationNeeded.observe(viewLifecycleOwner) { escrowExplanationNeeded: Boolean? ->
            if (isEscrowEnabled && escrowExplanationNeeded == true) {
                showEscrowExplanationDialog()
                viewModel.setEscrowExplanationSeen()
            }
        }

        // The screen cannot work without payment properties, so a failed load closes the whole
        // activity instead of showing an error.
        viewModel.paymentProperties.observe(viewLifecycleOwner) { resource: Resource<PaymentProperties>? ->
            if (resource == null) return@observe
            when (resource.status) {
                ResourceStatus.LOADING -> showProgressBar(true)
                ResourceStatus.SUCCESS -> showProgressBar(false)
                ResourceStatus.ERROR -> {
                    showProgressBar(false)
                    activity?.finish()
                }
                else -> {}
            }
        }

        // The value is in cents and is converted with PriceUtils before being inserted into the
        // localized format string.
        viewModel.serviceCost.observe(viewLifecycleOwner) { serviceCost: Long ->
            components.totalAmountServiceCost.setText(
                requireContext().getString(
                    R.string.BuyerProtection_paymentRequestSetup_buyerPriceTotal_serviceCost,
                    PriceUtils.centsToEuroString(serviceCost)
                )
            )
        }

        // Disabled hides the switch, and Enabled pushes its cost, percentage and applicable flag
        // into the controller; any other state leaves the view as it is.
        viewModel.escrowState.observe(viewLifecycleOwner) { buyerProtection: EscrowState ->
            if (buyerProtection == EscrowState.Disabled) {
                escrowSwitchController.hideEscrowView()
            } else if (buyerProtection is EscrowState.Enabled) {
                escrowSwitchController.updateEscrowCost(
                    buyerProtection.cost,
                    buyerProtection.percentage,
                    buyerProtection.applicable
                )
            }
        }

        // The toggle sets buyer protection directly, while the info tap goes through a view-model
        // command instead of opening the modal here.
        viewModel.buyerProtectionWidgetState.observe(viewLifecycleOwner) { state: BuyerProtectionWidget.ViewState ->
            components.buyerProtectionWidget.show(
                state,
                { isOn -> viewModel.setBuyerProtectionOn(isOn) },
                { viewModel.perform(MakePaymentProposalViewModel.Command.ShowInfoModal) }
            )
        }

        // The total is assumed to be present; a null emission would throw on the non-null
        // assertion.
        viewModel.totalCost.observe(viewLifecycleOwner) { totalCostInCents: Long? ->
            components.totalAmount.text = PriceUtils.centsToEuroString(
                totalCostInCents!!
            )
        }

        // Showing an invalid-amount message needs the loaded PaymentProperties, so results that
        // arrive before they load are dropped.
        viewModel.highlightHelper.highlightAmount.observe(viewLifecycleOwner) { validationResult: AmountValidationResult ->
            val paymentPropertiesResource = viewModel.paymentProperties.value
            if (paymentPropertiesResource == null || paymentPropertiesResource.data == null) return@observe
            amountController.updateInvalidAmountView(
                validationResult,
                paymentPropertiesResource.data!!
            )
        }
        viewModel.highlightHelper.highlightShipping.observe(viewLifecycleOwner) { highlight: Boolean? ->
            deliveryController.highlight(
                highlight!!
            )
        }
        // Only an explicit true shows the total block; false or null hide it.
        viewModel.highlightHelper.inputValid.observe(viewLifecycleOwner) { inputValid: Boolean? ->
            components.totalAmountBlock.visibility =
                if (inputValid == true) View.VISIBLE else View.GONE
        }

        // Escrow availability is recomputed from the view model's current service on every change,
        // before the delivery view is updated.
        viewModel.shippingService.observe(viewLifecycleOwner) { shippingService: ShippingService? ->
            escrowSwitchController.enableEscrowView(isNotPickup())
            deliveryController.setShippingService(shippingService)
        }

        viewModel.paymentProposalMessage.observe(viewLifecycleOwner) { resource ->
            if (resource == null) return@observe
            when (resource.status) {
                ResourceStatus.LOADING -> {
                    showProgressBar(true)
                    confirmActionController.enable(false)
                    // While sending, an euros override of "0" also sets "0" as the hint on the
                    // euros field.
                    if (viewModel.overrideEuroComponentOfCost.value == "0") {
                        amountController.addHintToEurosEditText("0")
                    }
                    hideKeyboard()
                }
                ResourceStatus.SUCCESS -> {
                    showProgressBar(false)
                    confirmActionController.enable(true)
                    paymentAnalyticsHelper.trackEvent(PaymentAnalyticsHelper.PaymentProposalAction.P2PPaymentProposalSuccess.name)
                    shippingTracker.track(viewModel.shippingService.value)

                    // Records whether the escrow switch was enabled at the moment the send
                    // succeeded, as "1" or "0".
                    MpAnalyticsTracker.setCustomDimension(
                        CustomDimension.PAYMENT_REQUEST_WITH_ESCROW,
                        if (escrowSwitchController.isEscrowSwitchEnabled()) "1" else "0"
                    )
                    // Finishing happens last, after both analytics calls have used the view model
                    // and the trackers.
                    finishActivity()
                }
                ResourceStatus.ERROR -> {
                    showProgressBar(false)
                    confirmActionController.enable(true)
                    paymentAnalyticsHelper.trackEvent(PaymentAnalyticsHelper.PaymentProposalAction.P2PPaymentProposalFail.name)
                    // The button was re-enabled just above, so the user can retry after the
                    // snackbar.
                    showError()
                }
                else -> {}
            }
        }
        // The view model pushes normalized euro and cent text back into the fields; null values
        // are ignored so the fields are not cleared.
        viewModel.overrideEuroComponentOfCost.observe(viewLifecycleOwner) { overrideEuroComponentOfCost: String? ->
            if (overrideEuroComponentOfCost == null) return@observe
            amountController.setEurosText(
                overrideEuroComponentOfCost
            )
        }
        viewModel.overrideCentsComponentOfCost.observe(viewLifecycleOwner) { overrideCentsComponentOfCost: String? ->
            if (overrideCentsComponentOfCost == null) return@observe
            amountController.setCentsText(
                overrideCentsComponentOfCost
            )
        }
        // Only an explicit true enables the amount input; null disables it.
        viewModel.enableCostView.observe(viewLifecycleOwner) { enable: Boolean? ->
            amountController.enableCostOfItemLayout(
                enable == true
            )
        }
        // Lets the view model move focus between the euro and cent fields as digits are typed;
        // false or null leave focus unchanged.
        viewModel.shouldMoveToCents.observe(viewLifecycleOwner) { shouldMove: Boolean? ->
            if (shouldMove == true) {
                amountController.requestFocusForCentsView()
            }
        }
        viewModel.shouldMoveToEuros.observe(viewLifecycleOwner) { shouldMove: Boolean? ->
            if (shouldMove == true) {
                amountController.requestFocusForEurosView()
            }
        }

        // Registered inside observeData, so it is also bound to the current view lifecycle.
        setOnInfoModalBottomSheetFragmentResultListener()
    }

    /**
     * Listens on childFragmentManager because showBuyerProtectionInfoModal shows the modal there.
     * A confirm result switches buyer protection on; any other result does nothing.
     */
    private fun setOnInfoModalBottomSheetFragmentResultListener() {
        childFragmentManager.setFragmentResultListener(
            "InfoModalBottomSheetDialog.RESULT",
            viewLifecycleOwner
        ) { _, result ->
            when (result.getString("InfoModalBottomSheetDialog.ACTION_CONFIRM")) {
                "InfoModalBottomSheetDialog.ACTION_CONFIRM" -> {
                    viewModel.setBuyerProtectionOn(true)
                }
            }
        }
    }

    /**
     * Copies the Enabled state into the modal's model. isInitiatedByBuyer is true because this
     * screen is the buyer's side of the proposal.
     */
    private fun showBuyerProtectionInfoModal(buyerProtection: EscrowState.Enabled) {
        val infoModalModel = InfoModalModel(
            isBuyProtectionActive = buyerProtection.checked,
            buyerProtectionPriceInCent = buyerProtection.cost,
            buyerProtectionPercentage = buyerProtection.percentage,
            isInitiatedByBuyer = true,
        )
        InfoModalBottomSheetDialog.Builder(infoModalModel).build()
            .show(childFragmentManager, "InfoModalBottomSheetDialog")
    }

    private fun showError() {
        val string = getString(R.string.somethingWentWrong)
        Snackbar.make(components.confirmAction, string, Snackbar.LENGTH_SHORT).show()
    }

    /**
     * Does nothing until payment properties have loaded. It looks up the tag "GenericDialog" in
     * the activity's fragment manager so a second explanation dialog is not stacked on one already
     * showing; a different fragment under that tag does not block it. The user's answer is
     * delivered as an EscrowExplanationRespondedEvent.
     */
    private fun showEscrowExplanationDialog() {
        val paymentPropertiesResource = viewModel.paymentProperties.value
        if (paymentPropertiesResource == null || paymentPropertiesResource.data == null) return
        val activity = activity
        if (activity != null) {
            val f =
                activity.supportFragmentManager.findFragmentByTag("GenericDialog")
            if (f == null || f !is EscrowExplanationDialog) {
                EscrowExplanationDialog.showWithMessage(
                    paymentPropertiesResource.data!!,
                    R.string.iUnderstand,
                    activity,
                    EscrowExplanationRespondedEvent()
                )
            }
        }
    }

    /**
     * Despite its name, the parameter is simply the visibility: true shows the bar and false hides
     * it.
     */
    private fun showProgressBar(force: Boolean) {
        components.progressBar.progressBar.visibility =
            if (force) View.VISIBLE else View.GONE
    }

    override fun onActivityResult(
        requestCode: Int,
        resultCode: Int,
        data: Intent?
    ) {
        // Cancelled results, and results without data, return here without reaching
        // super.onActivityResult, whatever their request code.
        if (data == null || resultCode != Activity.RESULT_OK) return
        // 106 (RequestCodes.Shipping.SELECT_SHIPPING) is the request code used in
        // openShippingSelection; the two must stay equal or the chosen shipping service is never
        // delivered.
        if (requestCode == RequestCodes.Shipping.SELECT_SHIPPING) {
            // A missing extra yields null, which is still passed to the view model. Choosing
            // do-it-yourself shipping is additionally tracked.
            val shippingService =
                data.getSerializableExtra("horizon.shipping.shippingService") as ShippingService?
            viewModel.setShippingService(shippingService)
            if (shippingService?.isDiy() == true) {
                paymentAnalyticsHelper.trackEvent("P2PShippingDoItMyself")
            }
        } else {
            super.onActivityResult(requestCode, resultCode, data)
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // The included components layout is cached separately because nearly every observer writes
        // into it.
        binding = MakePaymentProposalBinding.inflate(inflater, container, false)
        components = binding.makePaymentProposalComponents
        return binding.root
    }

    override fun onViewCreated(
        view: View,
        savedInstanceState: Bundle?
    ) {
        super.onViewCreated(view, savedInstanceState)

        val extras = activity?.intent
        // Defaults to false when the extra or the activity is absent.
        val enableEscrow =
            extras?.getBooleanExtra("enableEscrow", false) ?: false

        escrowSwitchController = EscrowSwitchController(
            components.escrowRequestSwitchContainer,
            requireActivity(),
            false,
            escrowSwitchListener
        )
        amountController = PaymentAmountViewController(
            components.paymentAmountBlock,
            requireActivity(),
            false,
            0,
            amountChangeListener
        )
        // Picks the shipping or no-shipping implementation from the feature flag; see
        // getDeliveryController.
        deliveryController = getDeliveryController(components.shippingRequestView)
        // On send, the view model starts the request and an attempt is tracked; the outcome
        // arrives through the paymentProposalMessage observer.
        confirmActionController = PaymentProposalConfirmActionController(
            components.confirmAction
        ) {
            viewModel.onSendClicked()
            paymentAnalyticsHelper.trackEvent(
                PaymentAnalyticsHelper.PaymentProposalAction.P2PPaymentProposalAttempt.name
            )
        }

        // The service-cost line doubles as a link to the service-cost explanation page.
        components.totalAmountServiceCost.setOnClickListener {
            BrowserUtils.openUrlInChromeTab(
                requireActivity().getString(R.string.paymentInMessagingServiceCostLink)
            )
        }

        // Runs only on a fresh start, so a recreated view keeps the activity-scoped view model's
        // earlier choice instead of rereading the intent. Escrow is preselected only when the
        // feature is on and the intent asks for it, e.g. feature on plus enableEscrow false gives
        // false.
        if (savedInstanceState == null) {
            // If escrow is active and if there's a hint to enable escrow, we preselect escrow.
            val escrowEnabledforThisConversation = isEscrowEnabled && enableEscrow
            viewModel.escrowInitiallySelected = escrowEnabledforThisConversation
            escrowSwitchController.setEscrowChecked(escrowEnabledforThisConversation)
            amountController.requestFocus()
        }
        // Runs on every view creation, so the thumb stays hidden after recreation whenever escrow
        // was preselected.
        if (viewModel.escrowInitiallySelected) {
            escrowSwitchController.hideThumb()
        }
        observeData()
    }

    /**
     * Only the shipping-enabled variant receives openSelectShippingCallback; the other variant
     * cannot open shipping selection.
     */
    private fun getDeliveryController(binding: ShippingRequestBinding): PaymentProposalDeliveryViewController {
        return if (isShippingEnabled) {
            ShippingPaymentProposalDeliveryViewControllerImpl(binding.root, openSelectShippingCallback)
        } else {
            NoShippingPaymentProposalDeliveryViewControllerImpl(binding.root)
        }
    }

    companion object {
        /**
         * Kept as a public constant so callers can look this fragment up by tag.
         */
        const val TAG = "MakePaymentProposalFragmentNew"
    }
}
