/*
 * Drives the payment part of a single chat screen: it hides or shows the payment button, status
 * bars and progress bar, and sends payment clicks, intents and view-model results on to the
 * router, onboarding and analytics. The constructor finds the views and, when payments are on,
 * asks the view model to load payment properties. The fragment then calls observePaymentData to
 * subscribe to the view model's payment LiveData, and calls setPaymentRequestViews,
 * setPaymentStatusBar and the other public methods to redraw from the visible conversation. Every
 * public entry point except getActivity and checkForBuyNowSoldModal first checks the payments
 * feature flag and does nothing when it is off.
 */
package nl.brisabex.android.chat.views.singleconversation.controllers

import android.content.Context
import android.view.View
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.recyclerview.widget.RecyclerView
import com.getkeepsafe.taptargetview.TapTargetView
import com.google.android.material.button.MaterialButton
import com.google.android.material.snackbar.Snackbar
import com.evtetec.android.base.StringProvider
import com.evtetec.android.core.base.settings.SoldModalSettings
import com.evtetec.android.core.datamodel.KycState
import com.evtetec.android.core.datamodel.resource.ResourceStatus
import com.evtetec.android.core.utils.Utils
import com.evtetec.android.tracking.analytics.GoogleAnalyticsEvents
import com.evtetec.core.designsystem.view.HzSnackBarCommand
import nl.brisabex.android.MpApplication
import nl.brisabex.android.R
import nl.brisabex.android.chat.ChatMessagesAdapter
import nl.brisabex.android.chat.ConversationOnBoardingHelper
import nl.brisabex.android.chat.ConversationViewModel
import nl.brisabex.android.chat.FeatureSwitches
import nl.brisabex.android.chat.MessageActionHelper
import nl.brisabex.android.chat.SingleConversationFragment
import nl.brisabex.android.chat.payment.request.PaymentRequestType
import nl.brisabex.android.chat.usecase.OpenPaymentRequestUseCase
import nl.brisabex.android.chat.views.singleconversation.SingleConversationRouter
import nl.brisabex.android.config.FeatureMatrix
import nl.brisabex.android.datamodel.chat.Conversation
import nl.brisabex.android.datamodel.chat.Message
import nl.brisabex.android.datamodel.chat.payment.PaymentFlowType
import nl.brisabex.android.datamodel.chat.payment.PaymentRequest
import nl.brisabex.android.datamodel.chat.payment.isNotEmpty
import nl.brisabex.android.uielements.QuickStartOnBoardingViewController
import org.koin.java.KoinJavaComponent
import unnamed.BuyNowSoldModal

/**
 * Constructor arguments with defaults can be replaced, for example in tests. The defaults take the
 * string provider from the application instance and the sold-modal settings from Koin.
 */
public class SingleConversationPaymentViewController(
    private val singleConversationFragment: SingleConversationFragment,
    private val conversationViewModel: ConversationViewModel,
    private val fragmentView: View,
    private val quickStartOnBoardingViewController: QuickStartOnBoardingViewController,
    private val singleConversationRouter: SingleConversationRouter,
    private val singleConversationPaymentAnalyticsHelper: SingleConversationPaymentAnalyticsHelper = SingleConversationPaymentAnalyticsHelper(),
    private val snackBarCommand: HzSnackBarCommand = HzSnackBarCommand(),
    private val startOnBoardingCommand: (Context, String, KycState) -> Unit = defaultStartOnboardingCommand,
    private val stringProvider: StringProvider = MpApplication.getInstance(),
    private val buyNowSettings: SoldModalSettings = KoinJavaComponent.get(SoldModalSettings::class.java),
) {

    /**
     * These views are found once in init from fragmentView, so they belong to the view passed in
     * and must exist in its layout. A missing id makes findViewById return null and the non-null
     * property fails.
     */
    private val progressBar: View
    private val paymentStatusBarPaid: View
    private val paymentStatusBarNotPaid: View
    private val paymentButton: MaterialButton
    private val chatInputLayout: View
    private val recyclerView: RecyclerView

    init {
        progressBar = fragmentView.findViewById(R.id.progressBar)
        paymentStatusBarPaid = fragmentView.findViewById(R.id.paymentStatusBarPaid)
        paymentStatusBarNotPaid = fragmentView.findViewById(R.id.paymentStatusBarNotPaid)
        paymentButton = fragmentView.findViewById(R.id.paymentButton)
        chatInputLayout = fragmentView.findViewById(R.id.chatInputLayout)
        recyclerView = fragmentView.findViewById(R.id.recyclerView)

        // With payments off, the button is hidden and no payment properties are requested. Their
        // SUCCESS result only takes effect once observePaymentData has registered its observer.
        if (isPaymentEnabled()) {
            conversationViewModel.loadPaymentProperties()
        } else {
            paymentButton.visibility = View.GONE
        }
    }

    /**
     * Handles an activity opened with payment extras. The bank redirect check runs before the
     * payment-request intent handling.
     */
    fun handleIfMessagingOpenedWithPayment(adapter: ChatMessagesAdapter?) {
        if (!isPaymentEnabled()) {
            return
        }

        singleConversationRouter.startBankVerificationResultIfIntentHasBankRedirect()

        handleIfOpenedWithPaymentRequestIntent(adapter)
    }

    fun observePaymentData(lifecycle: Lifecycle) {
        // Wraps the given lifecycle in its own owner, so every observer below is bound to that
        // lifecycle and not to whatever the fragment would supply.
        val lifecycleOwner = object : LifecycleOwner {
            override val lifecycle: Lifecycle = lifecycle
        }
        // The flag is checked after the owner is built. With payments off, no observer is
        // registered, so none of the LiveData below is ever read here.
        if (!isPaymentEnabled()) {
            return
        }

        // The fragment's conversation id is read once, at subscription time. Later actions are
        // compared with this captured value, not with the currently visible conversation.
        val conversationId: String = singleConversationFragment.conversationId
        conversationViewModel.startPaymentNextState.observe(
            lifecycleOwner,
            { nextAction ->
                val selectedConversation = getConversation()
                val activity = getActivity()
                // A null action, a null next state, no visible conversation or a detached fragment
                // (null activity) drops the update without acknowledging it.
                if (nextAction == null ||
                    nextAction.nextState == null ||
                    selectedConversation == null ||
                    activity == null
                ) {
                    return@observe
                }
                // Actions meant for another conversation are ignored entirely and are not marked
                // handled.
                if (conversationId == nextAction.conversationId) {
                    when (nextAction.nextState) {
                        // For a submit state, a proposal whose shipping is non-null takes the new
                        // path, which may open the request screen. A null shipping goes straight
                        // to submission.
                        OpenPaymentRequestUseCase.StartPaymentClickNextStates.SubmitPaymentRequestAction -> {
                            if (hasNewPaymentProposal(nextAction)) {
                                handleNewPaymentProposalSubmit(nextAction, selectedConversation)
                            } else {
                                handleOldPaymentProposalSubmit(nextAction, selectedConversation)
                            }
                        }

                        OpenPaymentRequestUseCase.StartPaymentClickNextStates.StartPaymentRequestAction -> {
                            singleConversationRouter.startPaymentRequestActivity(
                                selectedConversation,
                                nextAction.paymentRequestType,
                            )
                        }

                        // Both states lead to the same onboarding command with the action's KYC
                        // state.
                        OpenPaymentRequestUseCase.StartPaymentClickNextStates.StartBankAccountNotAllowed,
                        OpenPaymentRequestUseCase.StartPaymentClickNextStates.StartPaymentOnBoarding,
                        -> {
                            startOnboarding(activity, conversationId, nextAction.kycState)
                        }

                        OpenPaymentRequestUseCase.StartPaymentClickNextStates.ResubscribeAndSubmitPaymentRequest -> {
                            conversationViewModel.resubscribeAndSubmitPaymentRequestCommand()
                        }

                        OpenPaymentRequestUseCase.StartPaymentClickNextStates.ResubscribeAndStartPaymentRequest -> {
                            conversationViewModel.resubscribeAndStartPaymentRequestCommand()
                        }

                        else -> {
                            // GOAL: no state to set
                        }
                    }

                    // Every state except the two resubscribe ones is acknowledged right after
                    // being handled, including states that fall into the empty else branch. The
                    // resubscribe states leave the action unacknowledged.
                    if (nextAction.nextState != OpenPaymentRequestUseCase.StartPaymentClickNextStates.ResubscribeAndSubmitPaymentRequest &&
                        nextAction.nextState != OpenPaymentRequestUseCase.StartPaymentClickNextStates.ResubscribeAndStartPaymentRequest
                    ) {
                        conversationViewModel.onOpenPaymentRequestHandled()
                    }
                }
            },
        )
        // The progress bar follows the resubscribe status: it is visible only during LOADING and
        // gone for any other non-null status. An ERROR also shows a retry-later snackbar. A null
        // state or null status leaves the bar as it was.
        conversationViewModel.resubscribeResult.observe(
            lifecycleOwner,
            { paymentResourceState ->
                paymentResourceState?.status?.let { resourceStatus ->
                    progressBar.visibility =
                        if (resourceStatus == ResourceStatus.LOADING) View.VISIBLE else View.GONE
                    if (resourceStatus == ResourceStatus.ERROR) {
                        showSnackBarMessage(stringProvider.getTranslatedString(R.string.errorTryAgainLater))
                    }
                }
            },
        )
        // Cancel results: SUCCESS and ERROR each show a snackbar, track an event and then reset
        // the action through onCancelledPaymentRequest. LOADING and other statuses do nothing.
        conversationViewModel.cancelPaymentRequestAction.observe(
            lifecycleOwner,
            { cancelPaymentRequestMessage ->
                val selectedConversation = getConversation()
                if (selectedConversation == null || cancelPaymentRequestMessage == null) {
                    return@observe
                }

                when (cancelPaymentRequestMessage.status) {
                    ResourceStatus.SUCCESS -> {
                        showSnackBarMessage(stringProvider.getTranslatedString(R.string.cancelledPaymentRequestConfirmation))
                        notifyAdapterAndScrollToBottom(false, singleConversationFragment.adapter)
                        // The escrow custom dimension is set from the cancelled message, before
                        // the CancelSuccess event is tracked. A message with escrow cost 0 or no
                        // escrow sets false.
                        singleConversationPaymentAnalyticsHelper.setEscrowCD(
                            isEscrowPaymentRequestMessage(cancelPaymentRequestMessage.data!!),
                        )
                        singleConversationPaymentAnalyticsHelper.trackEventForAd(
                            GoogleAnalyticsEvents.PAYMENT_NAVIGATION.value,
                            "CancelSuccess",
                            selectedConversation.itemId,
                        )
                        conversationViewModel.onCancelledPaymentRequest()
                    }

                    ResourceStatus.ERROR -> {
                        showSnackBarMessage(stringProvider.getTranslatedString(R.string.errorRetryLater))
                        singleConversationPaymentAnalyticsHelper.trackEventForAd(
                            GoogleAnalyticsEvents.PAYMENT_NAVIGATION.value,
                            "CancelFailure",
                            selectedConversation.itemId,
                        )
                        conversationViewModel.onCancelledPaymentRequest()
                    }

                    else -> { // no-op
                    }
                }
            },
        )
        // Loaded payment properties redraw the whole message list without scrolling. Non-success
        // states and null data are ignored.
        conversationViewModel.paymentProperties.observe(
            lifecycleOwner,
            { paymentPropertiesResourceState ->
                if (paymentPropertiesResourceState != null &&
                    paymentPropertiesResourceState.status == ResourceStatus.SUCCESS &&
                    paymentPropertiesResourceState.data != null
                ) {
                    notifyAdapterAndScrollToBottom(false, singleConversationFragment.adapter)
                }
            },
        )
        // Submission result: LOADING shows the progress bar. SUCCESS and ERROR hide it, reset the
        // submit state and track success or failure.
        conversationViewModel.submitPaymentRequestMessage.observe(
            lifecycleOwner,
            { paymentMessage ->
                val selectedConversation = getConversation()
                if (selectedConversation == null || paymentMessage == null) {
                    return@observe
                }
                when (paymentMessage.status) {
                    ResourceStatus.SUCCESS -> {
                        progressBar.visibility = View.GONE
                        // After a successful submit, the list is redrawn and scrolled to the last
                        // item, where the new request message is expected to appear.
                        notifyAdapterAndScrollToBottom(true, singleConversationFragment.adapter)
                        conversationViewModel.onPaymentRequestSubmitted()
                        trackPaymentRequestSubmitEvent(
                            GoogleAnalyticsEvents.PAYMENT_REQUEST_SUCCESS.value,
                            selectedConversation,
                            paymentMessage.data,
                        )
                    }

                    ResourceStatus.ERROR -> {
                        progressBar.visibility = View.GONE
                        showSnackBarMessage(stringProvider.getTranslatedString(R.string.errorRetryLater))
                        conversationViewModel.onPaymentRequestSubmitted()
                        // The failure event passes no message, so the escrow dimension is set to
                        // false.
                        trackPaymentRequestSubmitEvent(
                            GoogleAnalyticsEvents.PAYMENT_REQUEST_FAIL.value,
                            selectedConversation,
                            null,
                        )
                    }

                    ResourceStatus.LOADING -> progressBar.visibility = View.VISIBLE

                    else -> { // no-op
                    }
                }
            },
        )
        // A tapped payment-proposal message passes its link actions to the same smart-suggestion
        // handler. A null linkData gives null actions, which that handler ignores.
        conversationViewModel.paymentProposalMessageAction.observe(
            lifecycleOwner,
            { messageActionHelper ->
                onAskSellerForPaymentSmartSuggestionClick(messageActionHelper.linkData?.actions)
            },
        )
        // The event carries a Boolean escrow flag. When the flag comes back non-null, it is turned
        // into the matching action string and sent as a one-element list, so it passes the
        // single-action check in onAskSellerForPaymentSmartSuggestionClick.
        conversationViewModel.openPaymentProposal.observe(
            lifecycleOwner,
            { event ->
                val withEscrow = event?.getContentIfNotHandled()
                if (withEscrow != null) {
                    val action = if (withEscrow) {
                        MessageActionHelper.PostMessageAction.ASK_SELLER_FOR_PAYMENT_REQUEST_WITH_ESCROW
                    } else {
                        MessageActionHelper.PostMessageAction.ASK_SELLER_FOR_PAYMENT_REQUEST
                    }
                    onAskSellerForPaymentSmartSuggestionClick(listOf(action.action))
                }
            },
        )
    }

    /**
     * Picks the button icon and click listener by role. Without a visible conversation, nothing is
     * changed, so an earlier listener stays in place.
     */
    fun setPaymentRequestViews() {
        if (!isPaymentEnabled()) {
            return
        }
        getConversation()?.let { selectedConversation ->
            if (selectedConversation.amIBuyer()) {
                setPaymentViewsBuyer()
            } else {
                setPaymentViewsSeller()
            }
        }
    }

    fun setPaymentStatusBar() {
        if (!isPaymentEnabled()) {
            return
        }
        // The status bar shows the state of the latest payment request; it is hidden for the buyer
        var lastPaymentRequest: PaymentRequest? = null
        // Without a message list, lastPaymentRequest stays null and the bar is hidden below.
        // Otherwise the last message in list order that has a payment request wins. For example,
        // in [text, request A, text, request B], B is chosen.
        val messageList = conversationViewModel.messageList
        if (messageList != null) {
            lastPaymentRequest = messageList
                .map { it.attachment?.paymentRequest }
                .filter { it != null }
                .mapNotNull { it }
                .toList()
                .lastOrNull()
        }

        // The listener is set on every call, whatever the bar's visibility. It reads the visible
        // conversation at click time and does nothing if there is none.
        paymentStatusBarPaid.setOnClickListener {
            conversationViewModel.visibleConversation?.let {
                singleConversationRouter.startLatestPaymentRequestOverview(it)
            }
        }

        val conversation = getConversation()
        // The branches are checked in order, so the buyer check wins over any status. A request
        // with status "RESERVED" shows the paid bar. One with status "CANCELLED" hides both bars.
        // A null, empty or unlisted status shows the not-paid bar.
        when {
            conversation != null && conversation.amIBuyer() -> hidePaymentStatusBar()
            lastPaymentRequest == null -> hidePaymentStatusBar()
            isStatusCancelledOrExpired(lastPaymentRequest) -> hidePaymentStatusBar()
            hasBeenPaid(lastPaymentRequest) -> {
                paymentStatusBarPaid.visibility = View.VISIBLE
                paymentStatusBarNotPaid.visibility = View.GONE
            }

            else -> {
                paymentStatusBarPaid.visibility = View.GONE
                paymentStatusBarNotPaid.visibility = View.VISIBLE
            }
        }
    }

    /** Opens the sold modal once per paid buy-now request for its seller, unless its kill switch is on. */
    fun checkForBuyNowSoldModal() {
        // Unlike the other public methods, this one does not check the payments flag. It bails out
        // quietly when there is no activity, no conversation or no latest request.
        val activity = getActivity() ?: return
        val conversation = getConversation() ?: return
        val latestPaymentRequest = conversation.latestPaymentRequest ?: return
        val paymentRequestId = latestPaymentRequest.paymentRequestId
        // The kill switch is read from the feature-switch controller on each call. When it is
        // enabled, the modal is suppressed.
        val isSoldPopUpDisabledForIsBin = MpApplication.getAbbaTestController()
            .isFeatureSwitchEnabled(FeatureSwitches.INTERACTIONS_BIN_SOLD_MODAL_KILL_SWITCH.label)
        // This uses conversation.latestPaymentRequest, while isLatestPaymentRequestPaidByBuyer
        // reads embedded.latestPaymentRequest.
        if (!conversation.amIBuyer() && hasBeenPaid(latestPaymentRequest) && !isSoldPopUpDisabledForIsBin &&
            PaymentFlowType.isBuyItNow(latestPaymentRequest.paymentFlowType) && !buyNowSettings.isSoldModalShown(paymentRequestId)
        ) {
            // The request id is recorded as shown before the activity starts, so a repeated call
            // for the same id fails the isSoldModalShown check and does not open a second modal.
            buyNowSettings.setSoldModalShown(paymentRequestId)
            activity.startActivity(BuyNowSoldModal.openBuyNowSoldModal(paymentRequestId, conversation.displayImage))
        }
    }

    /**
     * Only PAYMENT_ICON and ESCROW_EXPLANATION start onboarding. For escrow, the seller flag is
     * the inverse of amIBuyer.
     */
    fun showPaymentOnBoarding(
        onBoardingHelper: ConversationOnBoardingHelper,
        feature: ConversationOnBoardingHelper.OnBoardingFeatures,
    ) {
        if (!isPaymentEnabled()) {
            return
        }
        val conversation = getConversation() ?: return

        when (feature) {
            ConversationOnBoardingHelper.OnBoardingFeatures.PAYMENT_ICON -> {
                showPaymentQuickStartOnBoarding(onBoardingHelper)
            }

            ConversationOnBoardingHelper.OnBoardingFeatures.ESCROW_EXPLANATION -> {
                startEscrowExplanationOnBoarding(!conversation.amIBuyer(), onBoardingHelper)
            }

            else -> {
                // GOAL: no onboarding for this feature
            }
        }
    }

    /**
     * Returns null while the fragment is not attached to an activity. Callers treat null as a
     * reason to stop.
     */
    fun getActivity(): FragmentActivity? = singleConversationFragment.activity

    /**
     * Read from FeatureMatrix on each call, not cached, so every check reflects the current flag.
     */
    private fun isPaymentEnabled(): Boolean {
        return FeatureMatrix.instance().hasPaymentsInMessaging
    }

    private fun isPaymentRequestIntent(activity: FragmentActivity): Boolean {
        return activity.intent.hasExtra("paymentRequestId")
    }

    private fun getPaymentRequestIdFromIntent(activity: FragmentActivity): String? {
        return activity.intent.getStringExtra("paymentRequestId")
    }

    /**
     * A missing extra counts as false, meaning the request was not opened from the
     * payment-complete link.
     */
    private fun isPaymentRequestIntentFromULink(activity: FragmentActivity): Boolean {
        return activity.intent.getBooleanExtra("isOpenedFromPaymentCompleteUlink", false)
    }

    /**
     * Only the id and status extras are removed. The link flag extra stays on the intent.
     */
    private fun clearIntentWithPaymentRequestOverviewInfo(activity: FragmentActivity) {
        activity.intent.removeExtra("paymentRequestId")
        activity.intent.removeExtra("paymentRequestStatus")
    }

    /**
     * Reacts once to an intent carrying a payment request id. If that id is the latest request and
     * it is paid, and the intent did not come from the payment-complete link, the overview opens.
     * Otherwise the list scrolls to that request's message. The extras are then cleared, so a
     * later call does nothing.
     */
    private fun handleIfOpenedWithPaymentRequestIntent(adapter: ChatMessagesAdapter?) {
        val activity = getActivity() ?: return

        if (!isPaymentRequestIntent(activity)) {
            return
        }
        if (isLatestPaymentRequestPaidByBuyer(getPaymentRequestIdFromIntent(activity)) &&
            !isPaymentRequestIntentFromULink(activity)
        ) {
            // With no visible conversation, this returns before the extras are cleared, so they
            // stay on the intent.
            val visibleConversation = conversationViewModel.visibleConversation ?: return
            singleConversationRouter.startLatestPaymentRequestOverview(visibleConversation)
        } else {
            // Scroll to the payment request that was opened
            adapter?.let {
                val positionForPaymentRequestMessage = it.getPositionForPaymentRequestMessage(
                    activity.intent.getStringExtra(
                        "paymentRequestId",
                    )!!,
                )
                // -1 means the adapter found no message for the id, so no scroll happens.
                if (positionForPaymentRequestMessage != -1) {
                    smoothScrollToPosition(positionForPaymentRequestMessage)
                }
            }
        }
        clearIntentWithPaymentRequestOverviewInfo(activity)
    }

    /**
     * True only when the embedded latest request is paid and its id equals the id taken from the
     * intent. A missing conversation or missing embedded request gives false.
     */
    private fun isLatestPaymentRequestPaidByBuyer(latestPaymentRequestId: String?): Boolean {
        val conversation = conversationViewModel.visibleConversation
        val latestPaymentRequest = conversation?.embedded?.latestPaymentRequest ?: return false
        return hasBeenPaid(latestPaymentRequest) &&
            latestPaymentRequest.paymentRequestId == latestPaymentRequestId
    }

    private fun isEscrowEnabled(): Boolean {
        return FeatureMatrix.instance().hasEscrow
    }

    private fun setPaymentViewsSeller() {
        setPaymentRequestIconAndLabel(isBuyer = false)
        setPaymentRequestClickListener(isBuyer = false)
    }

    private fun hidePaymentStatusBar() {
        paymentStatusBarPaid.visibility = View.GONE
        paymentStatusBarNotPaid.visibility = View.GONE
    }

    private fun setPaymentViewsBuyer() {
        setPaymentRequestIconAndLabel(isBuyer = true)
        setPaymentRequestClickListener(isBuyer = true)
    }

    private fun setPaymentRequestClickListener(isBuyer: Boolean) {
        setPaymentRequestInChatInputClickListener(isBuyer)
    }

    /**
     * Each call replaces the button's previous listener. The buyer path tracks the ask-seller
     * event and opens a proposal. The seller path tracks the icon click and starts a payment
     * request command.
     */
    private fun setPaymentRequestInChatInputClickListener(isBuyer: Boolean) {
        if (isBuyer) {
            paymentButton.setOnClickListener {
                trackAskForPaymentRequestIconByBuyerClick()
                onBuyerPaymentRequestViewClick()
            }
        } else {
            paymentButton.setOnClickListener {
                trackSendPaymentRequestIconClick()
                onSellerPaymentRequestViewClick()
            }
        }
    }

    /**
     * Four statuses count as paid: RESERVED, PAID, CHARGEBACK and REFUNDED. The comparison is
     * exact and case-sensitive, so "paid" gives false, and a null or empty status gives false.
     */
    private fun hasBeenPaid(paymentRequest: PaymentRequest): Boolean {
        val nullSafeStatus = paymentRequest.status
        return if (nullSafeStatus != null && nullSafeStatus.isNotEmpty()) {
            nullSafeStatus == "RESERVED" ||
                nullSafeStatus == "PAID" ||
                nullSafeStatus == "CHARGEBACK" ||
                nullSafeStatus == "REFUNDED"
        } else {
            false
        }
    }

    /**
     * An exact string match on two statuses. A null status gives false.
     */
    private fun isStatusCancelledOrExpired(paymentRequest: PaymentRequest): Boolean {
        return paymentRequest.status == "CANCELLED" ||
            paymentRequest.status == "EXPIRED"
    }

    private fun onSellerPaymentRequestViewClick() {
        getConversation()?.let {
            // Starts a regular payment request for the visible conversation's id, with null as the
            // second argument. Without a conversation, nothing happens.
            conversationViewModel.startPaymentRequestCommand(PaymentRequestType.getRegularPaymentRequestType(it.id, null))
        }
    }

    /**
     * A buyer button click opens the proposal screen without escrow. A missing conversation or a
     * missing other participant id stops the flow silently.
     */
    private fun onBuyerPaymentRequestViewClick() {
        val selectedConversation = getConversation() ?: return
        val otherParticipantId = selectedConversation.otherParticipantId ?: return
        singleConversationRouter.startPaymentProposalActivity(
            selectedConversation.itemId,
            otherParticipantId,
            false,
        )
    }

    private fun setPaymentRequestIconAndLabel(isBuyer: Boolean) {
        // The buyer gets the make-payment icon and the seller gets the initiate-payment icon.
        paymentButton.setIconResource(if (isBuyer) R.drawable.payment_make else R.drawable.payment_init)
    }

    private fun showSnackBarMessage(msg: String) {
        // Snackbars are anchored to the chat input layout and shown for the short duration.
        snackBarCommand.show(chatInputLayout, msg, Snackbar.LENGTH_SHORT)
    }

    private fun showPaymentQuickStartOnBoarding(onBoardingHelper: ConversationOnBoardingHelper) {
        val selectedConversation = getConversation() ?: return
        // The shown event is tracked with an empty label before the tap target is displayed, even
        // if that display later stops because the fragment is detached.
        singleConversationPaymentAnalyticsHelper.trackEventForAd(
            GoogleAnalyticsEvents.PAYMENT_QUICK_START_ONBOARDING_SHOWN.value,
            "",
            selectedConversation.itemId,
        )
        val title = stringProvider.getTranslatedString(R.string.paymentOnboardingStep1Title)
        val description = stringProvider.getTranslatedString(R.string.paymentOnboardingStep1Description)
        showTapTargetViewForPaymentIcon(paymentButton, title, description, onBoardingHelper)
    }

    private fun startEscrowExplanationOnBoarding(
        isSeller: Boolean,
        onBoardingHelper: ConversationOnBoardingHelper,
    ) {
        // Nothing happens unless escrow is enabled and the fragment is currently added.
        if (!isEscrowEnabled()) {
            return
        }
        if (!singleConversationFragment.isAdded) {
            return
        }
        // The onboarding screen opens after 500 ms. isAdded is checked again inside the runnable
        // because the fragment can be removed during the delay.
        fragmentView.postDelayed(
            {
                if (!singleConversationFragment.isAdded) {
                    return@postDelayed // Return lambda instead of method due to a delayed call.
                }
                // The shown time is recorded before the activity starts.
                onBoardingHelper.updatePreferencesForOnBoardingShown(
                    ConversationOnBoardingHelper.OnBoardingFeatures.ESCROW_EXPLANATION,
                    System.currentTimeMillis(),
                )
                singleConversationRouter.startEscrowOnBoardingActivity(isSeller)
            },
            500L,
        )
    }

    /**
     * Shows the tap target for the payment button. Dismissing it records PAYMENT_ICON as shown.
     * Clicking it records the same, tracks a target-click event and then runs the same buyer or
     * seller action as the button itself.
     */
    private fun showTapTargetViewForPaymentIcon(
        targetView: View,
        title: String,
        description: String,
        onBoardingHelper: ConversationOnBoardingHelper,
    ) {
        val activity = getActivity() ?: return
        if (!singleConversationFragment.isAdded) {
            return
        }

        quickStartOnBoardingViewController.showTapTargetForView(
            activity,
            targetView,
            title,
            description,
            getPaymentQuickStartTargetViewRadius(),
            object : TapTargetView.Listener() {
                override fun onTargetCancel(view: TapTargetView) {
                    super.onTargetCancel(view)

                    if (!singleConversationFragment.isAdded) {
                        return
                    }
                    onBoardingHelper.updatePreferencesForOnBoardingShown(
                        ConversationOnBoardingHelper.OnBoardingFeatures.PAYMENT_ICON,
                        System.currentTimeMillis(),
                    )
                }

                override fun onTargetClick(view: TapTargetView) {
                    super.onTargetClick(view)

                    if (!singleConversationFragment.isAdded) {
                        return
                    }
                    // Without a visible conversation, the click stops here without recording
                    // onboarding as shown.
                    val selectedConversation = getConversation() ?: return
                    onBoardingHelper.updatePreferencesForOnBoardingShown(
                        ConversationOnBoardingHelper.OnBoardingFeatures.PAYMENT_ICON,
                        System.currentTimeMillis(),
                    )
                    singleConversationPaymentAnalyticsHelper.trackEventForAd(
                        GoogleAnalyticsEvents.PAYMENT_QUICK_START_ONBOARDING_TARGET_CLICK.value,
                        "",
                        selectedConversation.itemId,
                    )
                    if (selectedConversation.amIBuyer()) {
                        trackAskForPaymentRequestIconByBuyerClick()
                        onBuyerPaymentRequestViewClick()
                    } else {
                        trackSendPaymentRequestIconClick()
                        onSellerPaymentRequestViewClick()
                    }
                }
            },
        )
    }

    /**
     * Runs only when there is a visible conversation with another participant, the action list
     * holds exactly one entry, and the current user is the buyer. Anything else is dropped without
     * feedback.
     */
    private fun onAskSellerForPaymentSmartSuggestionClick(actions: List<String?>?) {
        val selectedConversation: Conversation = getConversation() ?: return
        val recipientUserId = selectedConversation.otherParticipantId ?: return

        if (actions == null || actions.size != 1) {
            return
        }

        val isBuyer = selectedConversation.amIBuyer()

        if (!isBuyer) {
            return
        }

        // Escrow is chosen only when the single action equals the with-escrow action string. Any
        // other value, including null, opens a proposal without escrow.
        val withEscrow = actions.get(0) == MessageActionHelper.PostMessageAction.ASK_SELLER_FOR_PAYMENT_REQUEST_WITH_ESCROW.action
        singleConversationRouter.startPaymentProposalActivity(selectedConversation.itemId, recipientUserId, withEscrow)
    }

    private fun handleNewPaymentProposalSubmit(
        nextAction: OpenPaymentRequestUseCase.PaymentNextAction,
        selectedConversation: Conversation,
    ) {
        // If the proposal carries shipping, the request screen opens instead of submitting, and no
        // attempt event is tracked. Otherwise it is submitted with no shipping.
        if (nextAction.paymentRequestType.initPaymentProposal.shipping.isNotEmpty()) {
            singleConversationRouter.startPaymentRequestActivity(
                selectedConversation,
                nextAction.paymentRequestType,
            )
            return
        }
        conversationViewModel.submitPaymentRequestWithNoShipping(nextAction.paymentRequestType.initPaymentProposal)
        trackPaymentRequestSubmitEvent(
            GoogleAnalyticsEvents.PAYMENT_REQUEST_ATTEMPT.value,
            selectedConversation,
            null,
        )
    }

    /**
     * The proposal is submitted directly with no shipping, and the attempt is tracked with a null
     * message, so the escrow dimension is false.
     */
    private fun handleOldPaymentProposalSubmit(
        nextAction: OpenPaymentRequestUseCase.PaymentNextAction,
        selectedConversation: Conversation,
    ) {
        conversationViewModel.submitPaymentRequestWithNoShipping(nextAction.paymentRequestType.initPaymentProposal)
        trackPaymentRequestSubmitEvent(
            GoogleAnalyticsEvents.PAYMENT_REQUEST_ATTEMPT.value,
            selectedConversation,
            null,
        )
    }

    /**
     * The presence of shipping alone, even if it is empty, marks a proposal as new.
     */
    private fun hasNewPaymentProposal(nextAction: OpenPaymentRequestUseCase.PaymentNextAction) =
        nextAction.paymentRequestType.initPaymentProposal.shipping != null

    /**
     * The radius is half the button's pixel width, converted to dp, plus 4, with a minimum of 36.
     * If the conversion turns 150 px into 50 dp, the result is 54. A width of 0, before layout,
     * gives 4 and so returns 36.
     */
    private fun getPaymentQuickStartTargetViewRadius(): Int {
        val paymentButtonWidthPx = paymentButton.width
        val paymentButtonHeightDp = Utils.convertPixelsToDp((paymentButtonWidthPx / 2).toFloat()).toInt() + 4
        return if (paymentButtonHeightDp <= 36) {
            36
        } else {
            paymentButtonHeightDp
        }
    }

    /**
     * True only when the message's escrow cost is above 0. A missing attachment, request or escrow
     * counts as 0.
     */
    private fun isEscrowPaymentRequestMessage(message: Message) = (message.attachment?.paymentRequest?.escrow?.cost ?: 0) > 0

    private fun getConversation(): Conversation? = conversationViewModel.visibleConversation

    /**
     * The whole list is always redrawn when an adapter is given. A scroll to the last position
     * happens only when asked for and the list has more than one item. A null adapter does
     * nothing.
     */
    private fun notifyAdapterAndScrollToBottom(isScrollToPosition: Boolean, adapter: ChatMessagesAdapter?) {
        adapter?.let {
            notifyAdapterChanged(it)
            if (isScrollToPosition && it.itemCount > 1) {
                smoothScrollToPosition(it.itemCount - 1)
            }
        }
    }

    private fun notifyAdapterChanged(adapter: ChatMessagesAdapter) {
        adapter.notifyDataSetChanged()
    }

    private fun smoothScrollToPosition(position: Int) {
        recyclerView.smoothScrollToPosition(position)
    }

    private fun trackSendPaymentRequestIconClick() {
        singleConversationPaymentAnalyticsHelper.trackEvent(GoogleAnalyticsEvents.P2P_SELLER_PAYMENT_REQUEST_ICON_CLICK.value, "")
    }

    private fun trackAskForPaymentRequestIconByBuyerClick() {
        singleConversationPaymentAnalyticsHelper.trackEvent(GoogleAnalyticsEvents.ASK_SELLER_FOR_PAYMENT_REQUEST_START.value, "")
    }

    private fun trackPaymentRequestSubmitEvent(
        action: String,
        conversation: Conversation,
        paymentMessage: Message?,
    ) {
        // The escrow dimension is set before the proposal is tracked. A null message, or a request
        // without escrow cost above 0, sets it to false.
        val paymentRequest = paymentMessage?.attachment?.paymentRequest
        singleConversationPaymentAnalyticsHelper.setEscrowCD((paymentRequest?.escrow?.cost ?: 0) > 0)
        singleConversationPaymentAnalyticsHelper.trackPaymentProposal(conversation, action)
    }

    private fun startOnboarding(
        activity: FragmentActivity,
        conversationId: String,
        kycState: KycState,
    ) {
        // Delegates to the injected command, which is defaultStartOnboardingCommand unless the
        // constructor was given another one.
        startOnBoardingCommand(activity, conversationId, kycState)
    }
}
