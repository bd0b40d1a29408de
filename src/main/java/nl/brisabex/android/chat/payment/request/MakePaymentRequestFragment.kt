/*
 * Runs the screen on which a seller (or, for a buyer-initiated proposal, a read-only reviewer)
 * fills in and sends a payment request in a chat: item amount, shipping or pickup, an escrow
 * switch, buyer protection and terms links. Starting data comes from the host activity's intent
 * extras, and the bindings and three view controllers are built in onCreateView and onViewCreated
 * before any observer is registered. User input (clicks, text changes, activity results, dialog
 * results) goes to MakePaymentRequestViewModel as actions or calls. The view model's LiveData then
 * drives the views back. Sending goes through sendPaymentRequest; on success the activity is
 * finished, and on error the screen stays open with a snackbar.
 */
package nl.brisabex.android.chat.payment.request

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.view.isVisible
import androidx.lifecycle.ViewModelProvider
import com.google.android.material.snackbar.Snackbar
import com.evtetec.android.core.datamodel.resource.ResourceStatus
import com.evtetec.android.core.datamodel.shipping.ShippingService
import com.evtetec.android.core.datamodel.shipping.isPickup
import com.evtetec.android.core.eventbus.FinishOverlayEvent
import com.evtetec.android.core.labs.AbbaTestController
import nl.brisabex.android.fragment.MpFragment
import nl.brisabex.android.utils.viewLifecycleBinding
import nl.brisabex.android.utils.BrowserUtils
import com.evtetec.android.core.utils.KeyboardUtils
import com.evtetec.android.core.tracking.analytics.CustomDimension
import com.evtetec.android.tracking.analytics.GoogleAnalyticsEvents
import de.greenrobot.event.EventBus
import nl.brisabex.android.MpApplication
import nl.brisabex.android.R
import nl.brisabex.android.chat.payment.EscrowExplanationDialog
import nl.brisabex.android.chat.payment.PaymentAnalyticsHelper
import nl.brisabex.android.chat.payment.PaymentShippingTracker
import nl.brisabex.android.chat.payment.info.InfoModalBottomSheetDialog
import nl.brisabex.android.chat.payment.info.model.InfoModalModel
import nl.brisabex.android.chat.payment.view.EscrowSwitchController
import nl.brisabex.android.chat.payment.view.PaymentAmountViewController
import nl.brisabex.android.chat.payment.view.PaymentRequestShippingViewController
import nl.brisabex.android.chat.payment.view.TermsAndConditionsWidget
import nl.brisabex.android.config.FeatureMatrix
import nl.brisabex.android.databinding.MakePaymentRequestBinding
import nl.brisabex.android.databinding.MakePaymentRequestComponentBinding
import nl.brisabex.android.databinding.ShippingPickupSelectionBinding
import com.evtetec.android.core.navigation.RequestCodes
import nl.brisabex.android.datamodel.UserAddress
import nl.brisabex.android.datamodel.chat.payment.PaymentProposal
import nl.brisabex.android.datamodel.chat.payment.isPickup
import nl.brisabex.android.datamodel.chat.payment.isShipping
import nl.brisabex.android.datamodel.chat.payment.itemCost
import nl.brisabex.android.event.app.chat.payment.EscrowExplanationRespondedEvent
import nl.brisabex.android.utils.analytics.MpAnalyticsTracker

/**
 * Acts as the escrow switch's click listener and the amount fields' change listener, so both
 * controllers call back into this fragment, which forwards to the view model.
 */
class MakePaymentRequestFragment :
    MpFragment(),
    EscrowSwitchController.EscrowSwitchClickListener,
    PaymentAmountViewController.AmountChangeListener {

    /**
     * Set in onCreateView; components and shippingPickup are nested bindings inside this one and
     * must not be read before it is inflated.
     */
    private var binding: MakePaymentRequestBinding by viewLifecycleBinding()
    private var components: MakePaymentRequestComponentBinding by viewLifecycleBinding()
    private var shippingPickup: ShippingPickupSelectionBinding by viewLifecycleBinding()
    /**
     * The three controllers are created in onViewCreated; observers and click listeners read them,
     * so they must exist before observeData runs.
     */
    private var shippingViewController: PaymentRequestShippingViewController by viewLifecycleBinding()
    private var escrowSwitchController: EscrowSwitchController by viewLifecycleBinding()
    private var paymentRequestAmountController: PaymentAmountViewController by viewLifecycleBinding()

    /**
     * Read once at construction. When true, the shipping-request view replaces the shipping/pickup
     * selection, and the code that syncs the radio-style selection is skipped.
     */
    private val isSendingShippingRequestEnabled = FeatureMatrix.instance().isSendingShippingRequestEnabled
    private val abbaTestController: AbbaTestController = MpApplication.getAbbaTestController()
    /**
     * Needs both the feature matrix flag and the AB test to be on.
     */
    private val isBuyerProtectionEnabled =
        FeatureMatrix.instance().hasBuyerProtection &&
            abbaTestController.isBuyerProtectionEnabled()

    /**
     * Escrow and buyer protection are exclusive: with hasEscrow true and buyer protection enabled,
     * this is false and the escrow view is hidden in onViewCreated.
     */
    private val isEscrowEnabled =
        FeatureMatrix.instance().hasEscrow &&
            !(
                isBuyerProtectionEnabled
            )

    /**
     * Null when the activity or the extra is missing; a non-PaymentProposal extra makes the cast
     * throw. The property holds the result of fixSelfShipping, not the raw extra.
     */
    private val initialPaymentProposal: PaymentProposal? by lazy {
        activity?.intent?.getSerializableExtra(INIT_PAYMENT_PROPOSAL)?.let { proposal ->
            proposal as PaymentProposal
            proposal.fixSelfShipping()
        }
    }

    /**
     * Throws if the intent has no "conversationId". With no initial proposal the factory gets
     * false for escrow and buyer protection and a null proposal id. Scoped to this fragment, so
     * the view model survives recreation.
     */
    private val viewModel: MakePaymentRequestViewModel by lazy {
        val conversationId = activity?.intent?.getStringExtra("conversationId")!!
        val viewModelFactory =
            MakePaymentRequestViewModelFactory(
                conversationId,
                initialPaymentProposal?.withEscrow == true,
                initialPaymentProposal?.withBuyerProtection == true,
                initialPaymentProposal?.paymentProposalId,
            )
        ViewModelProvider(this, viewModelFactory).get(MakePaymentRequestViewModel::class.java)
    }

    /**
     * Both the ad id and the other participant id extras are required; a missing one throws on
     * first use.
     */
    private val paymentAnalyticsHelper: PaymentAnalyticsHelper by lazy {
        PaymentAnalyticsHelper(
            activity?.intent?.getStringExtra(AD_ID)!!,
            activity?.intent?.getStringExtra(OTHER_PARTICIPANT_ID)!!,
        )
    }

    /**
     * Created on first use with the ad id extra, which is required here too.
     */
    private val shippingTracker: PaymentShippingTracker by lazy {
        val tracker = MpAnalyticsTracker.get()
        val adId = activity?.intent?.getStringExtra(AD_ID)!!
        PaymentShippingTracker.forPaymentRequest(tracker, adId)
    }

    /**
     * The shipment choice selects a DIY service and allows escrow; the pickup choice selects
     * pickup and disables the escrow view, since escrow is not offered for pickup here.
     */
    private fun attachListenersDeliveryTypeView() {
        shippingPickup.shipmentView.setOnClickListener {
            viewModel.perform(
                MakePaymentRequestViewModel.Action.OnShippingServiceSelected(
                    ShippingService.Companion.diy(),
                ),
            )
            escrowSwitchController.enableEscrowView(true)
        }
        shippingPickup.pickupView.setOnClickListener {
            viewModel.perform(
                MakePaymentRequestViewModel.Action.OnShippingServiceSelected(
                    ShippingService.Companion.pickup(),
                ),
            )
            escrowSwitchController.enableEscrowView(false)
        }
    }

    /**
     * Passed to the buyer protection widget each time its state is observed; forwards the switch
     * state unchanged.
     */
    private val buyerProtectionSwitchListener = { checked: Boolean ->
        viewModel.perform(
            MakePaymentRequestViewModel.Action.OnBuyerProtectionStateSwitched(
                checked,
            ),
        )
    }

    private val buyerProtectionMoreInfoClickListener = {
        viewModel.perform(
            MakePaymentRequestViewModel.Action.ShowBuyerProtectionInfoModal,
        )
    }

    /**
     * The sticky FinishOverlayEvent, tagged with the activity's class name, is posted before
     * finishing so that subscribers registering later still receive it.
     */
    private fun finishActivity() {
        EventBus.getDefault().postSticky(FinishOverlayEvent(activity?.javaClass?.name))
        activity?.finish()
    }

    override fun onActivityResult(
        requestCode: Int,
        resultCode: Int,
        data: Intent?,
    ) {
        // A cancelled result or a result without data is dropped for every request code, including
        // the ones that would reach super.
        if (data == null || resultCode != Activity.RESULT_OK) return
        when (requestCode) {
            // Shipping service picker result
            RequestCodes.Shipping.SELECT_SHIPPING -> {
                // The cast allows null, so a missing service is still passed to the view model as
                // a null selection.
                val selectedShippingService = data.getSerializableExtra(
                    "horizon.shipping.shippingService",
                ) as ShippingService?
                viewModel.perform(
                    MakePaymentRequestViewModel.Action.OnShippingServiceSelected(
                        selectedShippingService,
                    ),
                )
            }

            // Address selection result
            RequestCodes.Address.SELECT_ADDRESS -> {
                // Either value may be null; the view model receives the selected address together
                // with the remaining address ids.
                val addressIdsToSendShippingLabelsTo =
                    data.getIntegerArrayListExtra("horizon.address.send.remaining.address.list")
                val addressToSendShippingLablesTo =
                    data.getSerializableExtra("horizon.address.selected.address") as UserAddress?
                viewModel.onAddressResult(addressToSendShippingLablesTo, addressIdsToSendShippingLabelsTo)
            }

            else -> {
                // Request codes not handled here go to the base fragment.
                super.onActivityResult(requestCode, resultCode, data)
            }
        }
    }

    /**
     * Sets the check states of the two delivery options from the proposal. Shipping checks only
     * shipment, pickup checks only pickup, and anything else clears both.
     */
    private fun initDeliveryTypeViewFromInitialPaymentProposal(initialPaymentProposal: PaymentProposal) {
        // The selection view is hidden in this mode, so its state is left alone.
        if (isSendingShippingRequestEnabled) {
            return
        }

        if (initialPaymentProposal.isShipping()) {
            shippingPickup.shipmentView.isChecked = true
            shippingPickup.pickupView.isChecked = false
        } else if (initialPaymentProposal.isPickup()) {
            shippingPickup.shipmentView.isChecked = false
            shippingPickup.pickupView.isChecked = true
        } else {
            shippingPickup.shipmentView.isChecked = false
            shippingPickup.pickupView.isChecked = false
        }
    }

    /**
     * A null service counts as "not not-pickup": isNotPickup(null) is false, so the escrow view is
     * disabled until a service is known.
     */
    private fun isNotPickup(service: ShippingService?) = service != null && !service.isPickup()

    /**
     * Redraws the buyer protection widget from each emitted state, reattaching the same two
     * listeners.
     */
    private fun observeBuyerProtection() {
        viewModel.buyerProtection.observe(viewLifecycleOwner) {
            components.buyerProtectionWidget.show(
                it,
                buyerProtectionSwitchListener,
                buyerProtectionMoreInfoClickListener,
            )
        }
    }

    /**
     * Null values are ignored, so the amount fields are only overwritten when the view model emits
     * a value. Focus moves only on an explicit true.
     */
    private fun observeCostRelatedEvents() {
        viewModel.run {
            overrideEuroComponentOfCost.observe(viewLifecycleOwner) { euroComponentOfCost ->
                euroComponentOfCost ?: return@observe
                paymentRequestAmountController.setEurosText(euroComponentOfCost)
            }
            overrideCentsComponentOfCost.observe(viewLifecycleOwner) { centsComponentOfCost ->
                centsComponentOfCost ?: return@observe
                paymentRequestAmountController.setCentsText(centsComponentOfCost)
            }

            enableCostView.observe(viewLifecycleOwner) {
                it ?: return@observe
                paymentRequestAmountController.enableCostOfItemLayout(it)
            }

            shouldMoveToCents.observe(viewLifecycleOwner) { value ->
                if (value == true) {
                    paymentRequestAmountController.requestFocusForCentsView()
                }
            }

            shouldMoveToEuros.observe(viewLifecycleOwner) { value ->
                if (value == true) {
                    paymentRequestAmountController.requestFocusForEurosView()
                }
            }
        }
    }

    /**
     * Called from onViewCreated after the controllers exist, since most observers use them at once
     * when LiveData already holds a value.
     */
    private fun observeData() {
        observePaymentProperties()
        observeIsEscrowExplanationNeeded()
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
            highlightAmount.observe(viewLifecycleOwner) {
                // Highlighting needs the loaded payment properties; until paymentProperties holds
                // data, highlight events are dropped.
                val paymentProperties = paymentProperties.value?.data ?: return@observe
                paymentRequestAmountController.updateInvalidAmountView(
                    it,
                    paymentProperties,
                )
            }
        }
    }

    private fun observeHighlightShippingValidator() {
        viewModel.run {
            highlightShipping.observe(viewLifecycleOwner) {
                // Forwards the shipping highlight value to the shipping view controller unchanged.
                shippingViewController.highlightNextStep(it)
            }
        }
    }

    /**
     * Listens on the activity's fragment manager, where showInfoModalDialog shows the dialog. Only
     * a bundle whose value matches the confirm string turns buyer protection on; any other result
     * is ignored.
     */
    private fun observeInfoModalFragmentResults() {
        requireActivity().supportFragmentManager.setFragmentResultListener(
            "InfoModalBottomSheetDialog.RESULT",
            viewLifecycleOwner,
        ) { _, bundle ->
            when (bundle.getString("InfoModalBottomSheetDialog.ACTION_CONFIRM")) {
                "InfoModalBottomSheetDialog.ACTION_CONFIRM" -> {
                    viewModel.perform(
                        MakePaymentRequestViewModel.Action.OnBuyerProtectionStateSwitched(
                            true,
                        ),
                    )
                }
            }
        }
    }

    private fun observeIsEscrowExplanationNeeded() {
        viewModel.isEscrowExplanationNeeded
            .observe(viewLifecycleOwner) {
                // The dialog appears only when escrow is enabled for this screen. The view model
                // is told it was seen right after it is shown.
                if (isEscrowEnabled && it == true) {
                    showEscrowExplanationDialog()
                    viewModel.setEscrowExplanationSeen()
                }
            }
    }

    private fun observePaymentProperties() {
        viewModel.paymentProperties.observe(viewLifecycleOwner) { paymentProperties ->
            paymentProperties ?: return@observe
            // Loading and success only toggle the progress bar. An error finishes the activity,
            // since the form cannot be shown without payment properties.
            when (paymentProperties.status) {
                ResourceStatus.LOADING -> {
                    showProgress(true)
                }

                ResourceStatus.SUCCESS -> {
                    showProgress(false)
                }

                ResourceStatus.ERROR -> {
                    showProgress(false)
                    activity?.finish()
                }

                else -> {}
            }
        }
    }

    private fun observeSendPaymentRequest() {
        viewModel.run {
            sendPaymentRequest.observe(viewLifecycleOwner) { sendPaymentRequestResource ->
                sendPaymentRequestResource ?: return@observe
                // While sending, the confirm button is disabled and the keyboard hidden; success
                // and error both enable it again.
                when (sendPaymentRequestResource.status) {
                    ResourceStatus.LOADING -> {
                        showProgress(true)
                        components.confirmAction.isEnabled = false
                        // An euro amount of exactly "0" also gets the hint "0" in the euro field.
                        if (overrideEuroComponentOfCost.value == "0") {
                            paymentRequestAmountController.addHintToEurosEditText("0")
                        }
                        KeyboardUtils.hideSoftKeyboard(activity, true)
                    }

                    ResourceStatus.SUCCESS -> {
                        showProgress(false)
                        components.confirmAction.isEnabled = true
                        // On success the current shipping service is tracked before the success
                        // event. The activity is then finished through finishActivity, which also
                        // posts the finish event.
                        shippingTracker.track(shippingService.value)
                        onPaymentRequestSubmitted()
                        trackEvent(GoogleAnalyticsEvents.PAYMENT_REQUEST_SUCCESS.value)
                        finishActivity()
                    }

                    ResourceStatus.ERROR -> {
                        // On error the screen stays open with a short snackbar, so the user can
                        // send again.
                        showProgress(false)
                        components.confirmAction.isEnabled = true
                        onPaymentRequestSubmitted()
                        trackEvent(GoogleAnalyticsEvents.PAYMENT_REQUEST_FAIL.value)
                        showSomethingWentWrong()
                    }

                    else -> {}
                }
            }
        }
    }

    private fun observeSenderAddress() {
        viewModel.run {
            // Together with observeShippingService, this keeps the shipping view in step with the
            // latest service and sender address, whichever of the two changes. A null address is
            // passed through.
            senderAddress.observe(viewLifecycleOwner) {
                shippingViewController.setShippingService(shippingService.value, it)
            }
        }
    }

    private fun observeShippingService() {
        viewModel.run {
            shippingService.observe(viewLifecycleOwner) { shippingService ->
                shippingService ?: return@observe
                // Escrow is allowed only for a known, non-pickup service.
                escrowSwitchController.enableEscrowView(isNotPickup(shippingService))
                shippingViewController.setShippingService(
                    shippingService,
                    senderAddress.value,
                )
            }
        }
    }

    private fun observeShowInfoModalEvent() {
        viewModel.showInfoModalEvent.observe(viewLifecycleOwner) {
            // Each event opens a new info bottom sheet; the emitted Boolean becomes the model's
            // buyer protection flag.
            showInfoModalDialog(it)
        }
    }

    private fun observeTermsAndConditions() {
        viewModel.termsAndConditions.observe(viewLifecycleOwner) {
            components.termsAndConditionsWidget.show(
                it,
                object : TermsAndConditionsWidget.Callback {
                    override fun onClicked(link: TermsAndConditionsWidget.Link) {
                        // Payment and buyer protection links open fixed URLs from string
                        // resources. Shipping links carry their own URL and do nothing when it is
                        // null.
                        when (link) {
                            is TermsAndConditionsWidget.Link.Payment -> {
                                BrowserUtils.openUrlInChromeTab(
                                    requireActivity().getString(
                                        R.string.paymentInMessagingTermsAndConditionsLinkUrl,
                                    ),
                                )
                            }

                            is TermsAndConditionsWidget.Link.BuyerProtection -> {
                                BrowserUtils.openUrlInChromeTab(
                                    requireActivity().getString(
                                        R.string.buyerProtectionTermsAndConditionsLink,
                                    ),
                                )
                            }

                            is TermsAndConditionsWidget.Link.Shipping -> {
                                link.url?.let { BrowserUtils.openUrlInChromeTab(it) }
                            }
                        }
                    }
                },
            )
        }
    }

    private fun onPositiveButtonClick() {
        trackEvent(GoogleAnalyticsEvents.PAYMENT_REQUEST_ATTEMPT.value)
        // Sends the current escrow switch state with the request; the attempt is tracked first, so
        // it carries the same escrow dimension.
        viewModel.submitPaymentRequest(escrowSwitchController.isEscrowSwitchEnabled())
    }

    override fun onResume() {
        super.onResume()

        // A view model started with escrow selected has the switch thumb hidden on every resume.
        if (viewModel.isEscrowInitiallySelected) {
            escrowSwitchController.hideThumb()
        }

        // Re-derives the service from the check states on each resume. Pickup wins over shipment
        // if both are checked, and neither checked gives none(). Escrow is enabled only when
        // shipment is checked.
        if (!isSendingShippingRequestEnabled) {
            escrowSwitchController.enableEscrowView(shippingPickup.shipmentView.isChecked())
            val viewModelAction = MakePaymentRequestViewModel.Action.OnShippingServiceSelected(
                when {
                    shippingPickup.pickupView.isChecked() -> ShippingService.Companion.pickup()
                    shippingPickup.shipmentView.isChecked() -> ShippingService.Companion.diy()
                    else -> ShippingService.Companion.none()
                },
            )
            viewModel.perform(viewModelAction)
        }
    }

    private fun showEscrowExplanationDialog() {
        // Without loaded payment properties no dialog is shown.
        val paymentProperties = viewModel.paymentProperties.value?.data ?: return

        activity?.let { activity ->
            val genericDialog =
                activity.supportFragmentManager
                    .findFragmentByTag("GenericDialog")
            // Skips showing if the fragment tagged "GenericDialog" is already an
            // EscrowExplanationDialog, so repeated emissions do not stack dialogs.
            if (genericDialog == null || genericDialog !is EscrowExplanationDialog) {
                EscrowExplanationDialog.showWithMessage(
                    paymentProperties,
                    R.string.iUnderstand,
                    activity,
                    EscrowExplanationRespondedEvent(),
                )
            }
        }
    }

    /**
     * The parameter shadows the isEscrowEnabled property, so the value shown as buyer protection
     * active is the emitted one, not the escrow setting.
     */
    private fun showInfoModalDialog(isEscrowEnabled: Boolean) {
        InfoModalBottomSheetDialog
            .Builder(
                InfoModalModel(
                    isBuyProtectionActive = isEscrowEnabled,
                ),
            ).build()
            .show(requireActivity().supportFragmentManager, "InfoModalBottomSheetDialog")
    }

    private fun trackEvent(
        label: String,
        name: String = "",
        value: String = "",
    ) {
        // The escrow custom dimension ("1" or "0") is set before each event, so every tracked
        // event carries the switch state at that moment.
        val escrowSwitchEnabled = escrowSwitchController.isEscrowSwitchEnabled()
        MpAnalyticsTracker.setCustomDimension(
            CustomDimension.PAYMENT_REQUEST_WITH_ESCROW,
            if (escrowSwitchEnabled) "1" else "0",
        )

        // name and value default to empty strings when only a label is given.
        paymentAnalyticsHelper.trackEvent(label, name, value)
    }

    private fun showProgress(show: Boolean) {
        // GONE rather than INVISIBLE, so the progress bar takes no space when hidden.
        components.progressBar.root.visibility = if (show) View.VISIBLE else View.GONE
    }

    private fun showSomethingWentWrong() {
        Snackbar.make(
            components.confirmAction,
            getString(R.string.somethingWentWrong),
            Snackbar.LENGTH_SHORT,
        ).show()
    }

    override fun onCentsComponentChange(
        s: CharSequence,
        start: Int,
        before: Int,
        count: Int,
    ) {
        // Forwards the text watcher arguments unchanged; the view model works out the cents value
        // and any focus move.
        viewModel.onCentsComponentChange(s, start, before, count)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        // The binding is not attached to the container, and its root is returned as the fragment
        // view.
        binding = MakePaymentRequestBinding.inflate(inflater, container, false)

        components = binding.makePaymentRequestComponents
        shippingPickup = binding.makePaymentRequestComponents.shippingPickupSelectionView
        return binding.root
    }

    override fun onEscrowChecked(isChecked: Boolean) {
        viewModel.setEscrowOn(isChecked)
    }

    /**
     * Like the cents variant, this forwards the raw text change to the view model.
     */
    override fun onEuroComponentChange(
        s: CharSequence,
        start: Int,
        before: Int,
        count: Int,
    ) {
        viewModel.onEuroComponentChange(s, start, before, count)
    }

    override fun onViewCreated(
        view: View,
        savedInstanceState: Bundle?,
    ) {
        super.onViewCreated(view, savedInstanceState)

        // A buyer-initiated request gets the "check payment request" label; otherwise the "send
        // request" label.
        components.confirmAction.setText(
            if (viewModel.isInitiatedByBuyer) {
                R.string.BuyerProtection_paymentCard_buttonCheckPaymentRequest_label
            } else {
                R.string.BuyerProtection_paymentRequestSetup_sendRequestButton_label
            },
        )

        // Always built as seller; when escrow is disabled for this screen, the escrow view is
        // hidden right away.
        escrowSwitchController = EscrowSwitchController(
            binding = components.escrowRequestSwitchContainer,
            activity = requireActivity(),
            isSeller = true,
            escrowSwitchClickListener = this@MakePaymentRequestFragment,
        )
            .also { controller ->
                if (!isEscrowEnabled) {
                    controller.hideEscrowView()
                }
            }

        // Seeded with the view model's current service and address, since the observers that
        // update it are registered only at the end of this method.
        shippingViewController =
            PaymentRequestShippingViewController(
                view = components.shippingRequestView.root,
                fragment = this,
                initProposal = initialPaymentProposal,
                isShippingRequestEnabled = isSendingShippingRequestEnabled,
                isInitiatedByBuyer = viewModel.isInitiatedByBuyer,
            ).apply {
                setShippingService(
                    shippingService = viewModel.shippingService.value,
                    senderAddress = viewModel.senderAddress.value,
                )
            }

        // Starts from the proposal's item cost, or 0 without a proposal; the amount is not
        // editable when the buyer started the request.
        paymentRequestAmountController =
            PaymentAmountViewController(
                binding = components.paymentAmountBlock,
                activity = this@MakePaymentRequestFragment.requireActivity(),
                isSeller = true,
                initItemCost = initialPaymentProposal?.itemCost ?: 0,
                amountChangeListener = this@MakePaymentRequestFragment,
                isNonEditable = viewModel.isInitiatedByBuyer,
            )

        // Runs only on first creation. After recreation the view model keeps the state, and the
        // start event and initial selection are not repeated.
        if (savedInstanceState == null) {
            trackEvent(GoogleAnalyticsEvents.PAYMENT_REQUEST_START.value)

            initialPaymentProposal?.let { paymentProposal ->
                initDeliveryTypeViewFromInitialPaymentProposal(
                    paymentProposal,
                )

                // Holds whether the proposal is shipping; it enables the escrow view, matching the
                // shipment click listener.
                val pickupSelected = paymentProposal.isShipping()

                // The switch starts checked only when the proposal had escrow and escrow is
                // enabled here: a proposal with escrow on a buyer-protection screen starts
                // unchecked.
                val escrowSwitchEnabled =
                    paymentProposal.withEscrow &&
                        isEscrowEnabled

                escrowSwitchController.setEscrowChecked(escrowSwitchEnabled)
                escrowSwitchController.enableEscrowView(pickupSelected)
                viewModel.setEscrowOn(escrowSwitchEnabled)
                // Uses the proposal's own shipping service if present; otherwise pickup() for a
                // pickup proposal, else null.
                viewModel.perform(
                    MakePaymentRequestViewModel.Action.OnShippingServiceSelected(
                        paymentProposal.shipping?.service ?: if (paymentProposal.isPickup()) {
                            ShippingService.pickup()
                        } else {
                            null
                        },
                    ),
                )
            }

            viewModel.initiateBuyerProtection()

            // Focuses the amount only when the seller starts the request, because the amount is
            // read-only otherwise.
            if (!viewModel.isInitiatedByBuyer) {
                paymentRequestAmountController.requestFocus()
            }
        }

        // Listeners are attached on every view creation because each creation inflates new views.
        attachListenersDeliveryTypeView()
        components.confirmAction.setOnClickListener {
            onPositiveButtonClick()
        }
        // Exactly one of the two shipping views is visible, chosen by the shipping-request flag.
        components.shippingPickupSelectionView.root.isVisible = !isSendingShippingRequestEnabled
        components.shippingRequestView.root.isVisible = isSendingShippingRequestEnabled
        components.buyerProtectionWidget.initView(
            useSmallerFonts = false,
            isIconVisible = true,
        )
        // Registered last so that initial actions above are already in the view model when
        // observers first fire.
        observeData()
        observeInfoModalFragmentResults()
    }

    /**
     * Keys for the host activity's intent extras that this screen reads, plus a tag for the
     * fragment.
     */
    companion object {
        const val INIT_PAYMENT_PROPOSAL = "initialPaymentProposal"
        const val AD_ID = "adId"
        const val OTHER_PARTICIPANT_ID = "otherParticipantId"
        const val AD_TITLE = "adTitle"
        const val AD_IMAGE_URI = "adImageUri"
        const val TAG = "MakePaymentRequestFragment"
    }
}
