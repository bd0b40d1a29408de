/*
 * Runs the payment part of a single chat conversation screen: the payment button's icon and click
 * handler, the paid, not-paid and reserved-ad status bars, the buy-now sold modal, a quick-start
 * tap target for the payment button, and reactions to payment LiveData in ConversationViewModel.
 * Construction looks up all views in fragmentView and asks the view model to load payment
 * properties. The caller then registers the observers with observePaymentData. Each access to the
 * conversation property reads the view model's visible conversation again, so every method acts on
 * the current one. Navigation to onboarding and to the sold modal goes through replaceable
 * function parameters whose defaults are the two top-level lambdas.
 */
package com.evtetec.android.feature.chat.conversation.controllers

import android.content.Context
import com.evtetec.android.core.datamodel.KycState
import com.evtetec.android.core.ui.ext.gone
import nl.brisabex.android.chat.payment.onboarding.PaymentOnboardingEntryPoint
import com.evtetec.android.core.navigation.feature.payment.PaymentOnboardingNavigation
import unnamed.AppResourceIds
import unnamed.BuyNowSoldModal
import android.view.View
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.LifecycleOwner
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.button.MaterialButton
import com.google.android.material.snackbar.Snackbar
import com.evtetec.android.core.base.settings.SoldModalSettings
import com.evtetec.android.core.datamodel.p2ppayments.PaymentRequest
import com.evtetec.android.core.datamodel.resource.ResourceStatus
import com.evtetec.android.core.designsystem.view.SnackBarShower
import com.evtetec.android.feature.chat.ConversationViewModel
import com.evtetec.android.feature.chat.conversation.helpers.ConversationOnBoardingHelper
import com.evtetec.android.feature.chat.conversation.helpers.SingleConversationAnalyticsHelper
import com.evtetec.android.feature.chat.usecase.OpenPaymentRequestUseCase
import com.evtetec.android.feature.chat.usecase.OpenPaymentRequestUseCase.StartPaymentClickNextStates.ResubscribeAndStartPaymentRequest
import com.evtetec.android.feature.chat.usecase.OpenPaymentRequestUseCase.StartPaymentClickNextStates.ResubscribeAndSubmitPaymentRequest
import com.evtetec.android.feature.chat.usecase.OpenPaymentRequestUseCase.StartPaymentClickNextStates.StartBankAccountNotAllowed
import com.evtetec.android.feature.chat.usecase.OpenPaymentRequestUseCase.StartPaymentClickNextStates.StartDSABlocked
import com.evtetec.android.feature.chat.usecase.OpenPaymentRequestUseCase.StartPaymentClickNextStates.StartPaymentOnBoarding
import com.evtetec.android.feature.chat.usecase.OpenPaymentRequestUseCase.StartPaymentClickNextStates.StartPaymentRequestAction
import com.evtetec.android.feature.chat.usecase.OpenPaymentRequestUseCase.StartPaymentClickNextStates.SubmitPaymentRequestAction
import nl.brisabex.android.chat.MessageActionHelper
import nl.brisabex.android.datamodel.chat.Conversation
import nl.brisabex.android.datamodel.chat.ConversationUtils
import nl.brisabex.android.datamodel.chat.payment.PaymentFlowType
import unnamed.ChatMessagesAdapter
import unnamed.DisplayMetricsUtils
import unnamed.DrawableResourceIds
import unnamed.EmptyUtils
import nl.brisabex.android.MpApplication
import unnamed.PaymentRequestType
import unnamed.ResourceIds
import unnamed.SingleConversationFragment
import unnamed.SingleConversationRouter
import unnamed.StringProvider
import unnamed.StringResources.StringIds
import unnamed.TapTargetHelper

/**
 * Written as a Context extension lambda, it still fits the (Context, String, KycState?) parameter
 * type, with the context passed as the first argument. It opens payment onboarding with a
 * conversation entry point for the given id, the KYC state, and the stay animation.
 */
internal val defaultStartOnboardingCommand:
    Context.(String, KycState?) -> Unit = { conversationId, state ->

    PaymentOnboardingNavigation.startOnboarding(
        this,
        PaymentOnboardingEntryPoint.Conversation(conversationId),
        state,
        AppResourceIds.anim.stay,
    )
}

/**
 * Starts the activity built by BuyNowSoldModal.openBuyNowSoldModal from the receiving context,
 * using the two string arguments as given.
 */
internal val defaultStartSoldModalCommand: Context.(String, String?) -> Unit = { paymentRequestId, buyerExternalId ->

    startActivity(
        BuyNowSoldModal.openBuyNowSoldModal(
            paymentRequestId = paymentRequestId,
            buyerExternalId = buyerExternalId,
        ),
    )
}

/**
 * The snack bar, onboarding, sold-modal and string dependencies have defaults, so callers only
 * need to pass the fragment, view model, views, helpers, router, settings and analytics helper.
 */
class SingleConversationPaymentViewController(
    private val singleConversationFragment: SingleConversationFragment,
    private val conversationViewModel: ConversationViewModel,
    private val fragmentView: View,
    private val quickStartOnBoardingViewController: TapTargetHelper,
    private val singleConversationRouter: SingleConversationRouter,
    private val buyNowSettings: SoldModalSettings,
    private val snackBarCommand: SnackBarShower = SnackBarShower(),
    private val startOnBoardingCommand: (Context, String, KycState?) -> Unit = defaultStartOnboardingCommand,
    private val startSoldModalCommand: (Context, String, String?) -> Unit = defaultStartSoldModalCommand,
    private val stringProvider: StringProvider = MpApplication.getInstance(),
    private val analyticsHelper: SingleConversationAnalyticsHelper,
) {

    /**
     * These properties are declared non-null, so fragmentView must already contain every id; a
     * missing view fails when the controller is built, not when it is first used.
     */
    private val progressBar: View = fragmentView.findViewById(ResourceIds.Id.progressBar)
    private val paymentStatusBarPaid: View = fragmentView.findViewById(AppResourceIds.Id.paymentStatusBarPaid)
    private val paymentStatusBarPaidTitle: TextView = fragmentView.findViewById(AppResourceIds.Id.paymentStatusBarPaidTitle)
    private val paymentStatusBarPaidLink: TextView = fragmentView.findViewById(AppResourceIds.Id.paymentStatusBarPaidLink)
    private val paymentStatusBarNotPaid: View = fragmentView.findViewById(AppResourceIds.Id.paymentStatusBarNotPaid)
    private val paymentStatusBarReservedAd: View = fragmentView.findViewById(AppResourceIds.Id.paymentStatusBarReservedAd)
    private val paymentButton: MaterialButton = fragmentView.findViewById(AppResourceIds.Id.paymentButton)
    private val chatInputLayout: View = fragmentView.findViewById(AppResourceIds.Id.chatInputLayout)
    private val recyclerView: RecyclerView = fragmentView.findViewById(AppResourceIds.Id.recyclerView)

    init {
        // The init block runs after the view lookups above it. Its result only reaches the adapter
        // once observePaymentProperties is registered through observePaymentData.
        conversationViewModel.loadPaymentProperties()
    }

    /**
     * The getter has no backing field, so two reads in one method can return different
     * conversations if the view model changes in between.
     */
    private val conversation: Conversation?
        get() = conversationViewModel.visibleConversation

    val activity: FragmentActivity?
        get() = singleConversationFragment.activity

    /**
     * The modal opens only for the seller side of a buy-it-now request whose status counts as
     * paid, when the sold modal is not disabled and not yet shown for this request id.
     */
    fun checkForBuyNowSoldModal() {
        val activity = activity ?: return
        val latestPaymentRequest = conversation?.latestPaymentRequest ?: return

        val isBuyNow = PaymentFlowType.isBuyItNow(latestPaymentRequest.paymentFlowType)
        // A null conversation yields false, which is treated as not being the seller, so no modal
        // opens.
        val isSellerConversation = conversation?.amIBuyer()?.not() ?: false

        val isPaid = hasBeenPaid(latestPaymentRequest)
        val paymentRequestId = latestPaymentRequest.paymentRequestId

        val isSoldModalShown = buyNowSettings.isSoldModalShown(paymentRequestId)
        val isSoldPopUpDisabledForIsBin = conversationViewModel.isisBinSoldModalDisabled()

        if (isSellerConversation && isPaid && !isSoldPopUpDisabledForIsBin && isBuyNow && !isSoldModalShown) {
            // The request is marked as shown before the modal starts, so later calls for the same
            // payment request id do not open it again.
            buyNowSettings.setSoldModalShown(paymentRequestId)
            startSoldModalCommand(activity, paymentRequestId, conversation?.imageUrl)
        }
    }

    fun setPaymentStatusBar() {
        // Takes the payment request of the last message that has one; messages without an
        // attachment or request are dropped, and a null message list gives null.
        val paymentRequest: PaymentRequest? = conversationViewModel.messageList
            ?.mapNotNull { message -> message.attachment?.paymentRequest }
            ?.lastOrNull()

        // The listener reads the conversation when the bar is clicked, not when it is set, and
        // does nothing if there is none by then.
        val paymentStatusBarPaidClickListener = View.OnClickListener {
            conversation?.let { singleConversationRouter.startLatestPaymentRequestOverview(it) }
        }

        paymentStatusBarPaid.setOnClickListener(paymentStatusBarPaidClickListener)

        paymentStatusBarPaidLink.paint?.isUnderlineText = true
        paymentStatusBarPaidLink.text = stringProvider.getTranslatedString(StringIds.chatStatusToTheOverview).trim()

        // A null conversation counts as the seller side here, so the seller title is used.
        if (conversation?.amIBuyer() == true) {
            paymentStatusBarPaidTitle.text = stringProvider.getTranslatedString(StringIds.chatStatusPaidBuyerSide)
        } else {
            paymentStatusBarPaidTitle.text = stringProvider.getTranslatedString(StringIds.chatStatusPaidSellerSide)
        }

        when {
            // && binds tighter than ||, so this branch is taken when the ad is reserved and the
            // last request is missing or not paid. Example: reserved ad with status PENDING shows
            // the reserved bar. Reserved ad with status PAID goes on to the paid branch. An ad
            // that is not reserved never takes this branch.
            !(
                paymentRequest != null &&
                    hasBeenPaid(paymentRequest) ||
                    !ConversationUtils.isAdReserved(conversation)
                )
            -> {
                paymentStatusBarPaid.visibility = View.GONE
                paymentStatusBarNotPaid.visibility = View.GONE
                paymentStatusBarReservedAd.visibility = View.VISIBLE
            }

            // Reached only for a non-reserved ad, or a reserved one with a paid request; with no
            // request all three bars are hidden.
            paymentRequest == null -> hidePaymentStatusBar()

            isStatusCancelledOrExpired(paymentRequest) -> hidePaymentStatusBar()

            // RESERVED, PAID, CHARGEBACK and REFUNDED all show the paid bar.
            hasBeenPaid(paymentRequest) -> {
                paymentStatusBarPaid.visibility = View.VISIBLE
                paymentStatusBarNotPaid.visibility = View.GONE
                paymentStatusBarReservedAd.visibility = View.GONE
            }
            else -> {
                // Any other non-null status, or a null one, counts as not paid and shows the
                // not-paid bar.
                paymentStatusBarPaid.visibility = View.GONE
                paymentStatusBarNotPaid.visibility = View.VISIBLE
                paymentStatusBarReservedAd.visibility = View.GONE
            }
        }
    }

    fun setPaymentRequestViews() {
        // With no visible conversation the button is left unchanged.
        val chatInputLayoutHolder = conversation ?: return

        when {
            ConversationUtils.isAdReserved(chatInputLayoutHolder) -> {
                // On a reserved ad the button is hidden and no icon or listener is set in this
                // call.
                paymentButton.gone()
            }

            else -> {
                if (chatInputLayoutHolder.amIBuyer()) {
                    setPaymentViewsBuyer()
                } else {
                    setPaymentViewsSeller()
                }
            }
        }
    }

    /**
     * After these extras are removed, isPaymentRequestIntent returns false, so the same intent is
     * not handled twice.
     */
    private fun clearIntentWithPaymentRequestOverviewInfo(activity: FragmentActivity) {
        activity.intent.removeExtra("paymentRequestId")
        activity.intent.removeExtra("paymentRequestStatus")
    }

    private fun getPaymentQuickStartTargetViewRadius(): Int {
        val buttonSize = paymentButton.width
        // Half the button's pixel width is converted to dp and 4 dp of padding is added, with 36
        // dp as the minimum. Example: a converted radius of 24 gives 28, so 36 is used; a radius
        // of 40 gives 44. A button that is not laid out yet has width 0 and gets 36.
        val buttonRadiusDp = DisplayMetricsUtils.convertPixelsToDp((buttonSize / 2).toFloat()).toInt()
        return if (buttonRadiusDp + 4 <= 36) { // button radius plus 4dp padding, at least 36dp
            36
        } else {
            buttonRadiusDp + 4
        }
    }

    private fun getPaymentRequestIdFromIntent(activity: FragmentActivity): String? =
        activity.intent.getStringExtra("paymentRequestId")

    fun handleIfMessagingOpenedWithPayment(chatMessagesAdapter: ChatMessagesAdapter?) {
        // The bank redirect check runs before the payment-request intent is handled.
        singleConversationRouter.startBankVerificationResultIfIntentHasBankRedirect()
        handleIfOpenedWithPaymentRequestIntent(chatMessagesAdapter)
    }

    fun observePaymentData(lifecycleOwner: LifecycleOwner) {
        // The conversation id is read once here, so the next-state observer keeps filtering on the
        // id the fragment had at registration time.
        val conversationId = singleConversationFragment.conversationId
        observePaymentNextState(lifecycleOwner, conversationId)
        observeResubscribeResult(lifecycleOwner)
        observeCancelPaymentRequestAction(lifecycleOwner)
        observePaymentProperties(lifecycleOwner)
        observeSubmitPaymentRequestMessage(lifecycleOwner)
        observePaymentProposalMessageAction(lifecycleOwner)
        observeOpenPaymentProposal(lifecycleOwner)
    }

    private fun handleIfOpenedWithPaymentRequestIntent(chatMessagesAdapter: ChatMessagesAdapter?) {
        val activity = this.activity ?: return

        // Only intents with a paymentRequestId extra are handled; others leave the screen as it
        // is.
        if (isPaymentRequestIntent(activity)) {
            // The overview opens only when the intent's request is the latest one, it has a paid
            // status, and the screen was not opened from the payment-complete link; otherwise the
            // list scrolls to that request's message.
            if (isLatestPaymentRequestPaidByBuyer(getPaymentRequestIdFromIntent(activity)) &&
                !isPaymentRequestIntentFromULink(activity)
            ) {
                // With no visible conversation the method returns here, and the intent extras are
                // kept.
                conversation?.let { singleConversationRouter.startLatestPaymentRequestOverview(it) } ?: return
            } else if (chatMessagesAdapter != null) {
                // The extra is known to be present from isPaymentRequestIntent, so it is read
                // directly.
                val paymentRequestId = activity.intent.getStringExtra("paymentRequestId") as String
                val paymentRequestPosition =
                    chatMessagesAdapter.getPositionForPaymentRequestMessage(paymentRequestId)
                // NO_POSITION means the adapter has no message for this request, so the list does
                // not scroll.
                if (paymentRequestPosition != RecyclerView.NO_POSITION) {
                    smoothScrollToPosition(paymentRequestPosition)
                }
            }

            /* Remove the payment related info from the intent */
            clearIntentWithPaymentRequestOverviewInfo(activity)
        }
    }

    /**
     * A null status counts as not paid; RESERVED is counted as paid together with PAID, CHARGEBACK
     * and REFUNDED.
     */
    private fun hasBeenPaid(request: PaymentRequest): Boolean {
        return request.status?.let {
            it == "RESERVED" ||
                it == "PAID" ||
                it == "CHARGEBACK" ||
                it == "REFUNDED"
        } ?: false
    }

    private fun isLatestPaymentRequestPaidByBuyer(paymentRequestId: String?): Boolean {
        // Returns false when there is no latest request, and also when the intent names a
        // different, for example older, request than the latest one, even if that request was
        // paid.
        val paymentRequest: PaymentRequest = conversationViewModel.visibleConversation?.embedded?.latestPaymentRequest ?: return false
        return hasBeenPaid(paymentRequest) &&
            paymentRequest.paymentRequestId == paymentRequestId
    }

    private fun isPaymentRequestIntent(activity: FragmentActivity) =
        activity.intent.hasExtra("paymentRequestId")

    /**
     * An intent without this flag counts as not opened from the link.
     */
    private fun isPaymentRequestIntentFromULink(activity: FragmentActivity): Boolean =
        activity.intent.getBooleanExtra("isOpenedFromPaymentCompleteUlink", false)

    /**
     * Statuses are compared as exact strings; a null status matches neither.
     */
    private fun isStatusCancelledOrExpired(request: PaymentRequest): Boolean =
        request.status == "CANCELLED" || request.status == "EXPIRED"

    private fun hidePaymentStatusBar() {
        paymentStatusBarPaid.visibility = View.GONE
        paymentStatusBarNotPaid.visibility = View.GONE
        paymentStatusBarReservedAd.visibility = View.GONE
    }

    private fun notifyAdapterAndScrollToBottom(scrollToBottom: Boolean, chatMessagesAdapter: ChatMessagesAdapter?) {
        chatMessagesAdapter?.run {
            notifyAdapterChanged(chatMessagesAdapter)
            // The list scrolls only when scrolling is asked for and there are at least two items,
            // and then it goes to the last index; a single-item list is not scrolled.
            if (scrollToBottom && chatMessagesAdapter.itemCount > 1) {
                smoothScrollToPosition(chatMessagesAdapter.itemCount - 1)
            }
        }
    }

    fun showPaymentOnBoarding(onBoardingHelper: ConversationOnBoardingHelper, onBoardingFeature: ConversationOnBoardingHelper.OnBoardingFeatures) {
        // Only the payment icon feature shows anything; every other onboarding feature does
        // nothing here.
        when (onBoardingFeature) {
            ConversationOnBoardingHelper.OnBoardingFeatures.PAYMENT_ICON -> showPaymentQuickStartOnBoarding(onBoardingHelper)
            else -> {}
        }
    }

    private fun notifyAdapterChanged(chatMessagesAdapter: ChatMessagesAdapter) {
        chatMessagesAdapter.notifyDataSetChanged()
    }

    /**
     * Runs only for a buyer and only when the action list has exactly one entry; a null list, an
     * empty list or a longer list does nothing. The proposal screen is opened with the ad id, the
     * other participant and the ask flag.
     */
    private fun onAskSellerForPaymentSmartSuggestionClick(
        postMessageActionList: List<String>?,
        askPaymentRequest: Boolean = false,
    ) {
        val conversation = conversation ?: return
        val otherParticipantId = conversation.otherParticipantId ?: return

        postMessageActionList?.let {
            if (it.size == 1) {
                if (!conversation.amIBuyer()) return
                val adId = conversation.itemId
                singleConversationRouter.startPaymentProposalActivity(
                    adId,
                    otherParticipantId,
                    askPaymentRequest,
                )
            }
        }
    }

    private fun onSellerPaymentRequestViewClick() {
        val conversation = conversation ?: return
        // The seller path goes through the view model with a regular request type and no proposal;
        // the outcome comes back through observePaymentNextState.
        conversationViewModel.startPaymentRequestCommand(PaymentRequestType.getRegularPaymentRequestType(conversation.id, null))
    }

    private fun onBuyerPaymentRequestViewClick() {
        val conversation = conversation ?: return
        val otherParticipantId = conversation.otherParticipantId ?: return
        val adId = conversation.itemId
        // This call passes no ask-payment flag.
        singleConversationRouter.startPaymentProposalActivity(
            adId,
            otherParticipantId,
        )
    }

    private fun observePaymentNextState(
        lifecycleOwner: LifecycleOwner,
        callerViewConversationId: String,
    ) {
        // Results with no next state are ignored and are not marked handled.
        conversationViewModel.getStartPaymentNextState().observe(lifecycleOwner) { result ->
            if (result != null && result.nextState != null) {
                // If the conversation or activity is missing, the observer returns before
                // onOpenPaymentRequestHandled, so the result is not cleared.
                val conversation = conversation ?: return@observe
                val activity = activity ?: return@observe

                // Don't do anything if the conversationView which the viewmodel is bound to isn't the one we want to react to
                if (callerViewConversationId != result.conversationId) return@observe

                // Three blocking states all lead to onboarding with the result's KYC state; the
                // two resubscribe states hand control back to the view model, whose progress is
                // shown by observeResubscribeResult.
                when (result.nextState) {
                    StartBankAccountNotAllowed,
                    StartPaymentOnBoarding,
                    StartDSABlocked,
                    -> startOnboarding(activity, callerViewConversationId, result.kycState)

                    StartPaymentRequestAction -> {
                        singleConversationRouter.startPaymentRequestActivity(conversation, result.paymentRequestType)
                    }

                    // A proposal with a shipping value takes the new path, and one with null
                    // shipping takes the old path.
                    SubmitPaymentRequestAction ->
                        if (hasNewPaymentProposal(result)) {
                            handleNewPaymentProposalSubmit(result, conversation)
                        } else {
                            handleOldPaymentProposalSubmit(result)
                        }

                    ResubscribeAndSubmitPaymentRequest -> conversationViewModel.resubscribeAndSubmitPaymentRequestCommand()

                    ResubscribeAndStartPaymentRequest -> conversationViewModel.resubscribeAndStartPaymentRequestCommand()
                    else -> {}
                }

                // if next state requires resubscription we shouldn't remove results
                if (result.nextState != ResubscribeAndSubmitPaymentRequest && result.nextState != ResubscribeAndStartPaymentRequest) {
                    conversationViewModel.onOpenPaymentRequestHandled()
                }
            }
        }
    }

    private fun handleNewPaymentProposalSubmit(
        result: OpenPaymentRequestUseCase.Result,
        conversation: Conversation,
    ) {
        // When EmptyUtils finds the shipping value non-empty, the user is sent to the payment
        // request screen to finish it. Otherwise the proposal is submitted directly and an attempt
        // is tracked. The final result arrives in observeSubmitPaymentRequestMessage.
        val hasShipping = result.paymentRequestType.initPaymentProposal.shipping
        if (EmptyUtils.isNotEmpty(hasShipping)) {
            singleConversationRouter.startPaymentRequestActivity(
                conversation,
                result.paymentRequestType,
            )
        } else {
            conversationViewModel.submitPaymentRequestWithNoShipping(result.paymentRequestType.initPaymentProposal)
            trackPaymentRequestSubmitEvent("P2PPaymentRequestAttempt")
        }
    }

    private fun handleOldPaymentProposalSubmit(result: OpenPaymentRequestUseCase.Result) {
        // Proposals without shipping are always submitted directly, and the attempt is tracked the
        // same way as on the new path.
        conversationViewModel.submitPaymentRequestWithNoShipping(result.paymentRequestType.initPaymentProposal)
        trackPaymentRequestSubmitEvent("P2PPaymentRequestAttempt")
    }

    private fun hasNewPaymentProposal(result: OpenPaymentRequestUseCase.Result): Boolean =
        result.paymentRequestType.initPaymentProposal.shipping != null

    private fun startOnboarding(
        activity: FragmentActivity,
        conversationId: String,
        kycState: KycState?,
    ) {
        // Goes through the injected command, so the defaultStartOnboardingCommand lambda is used
        // unless another one was passed to the constructor.
        startOnBoardingCommand(activity, conversationId, kycState)
    }

    private fun observeResubscribeResult(lifecycleOwner: LifecycleOwner) {
        conversationViewModel.resubscribeResult.observe(lifecycleOwner) { resourceResubscribe ->
            resourceResubscribe ?: return@observe
            resourceResubscribe.status ?: return@observe

            // The progress bar is shown only while loading; success and error both hide it, and
            // only error also shows a snack bar.
            progressBar.visibility = if (resourceResubscribe.status == ResourceStatus.LOADING) View.VISIBLE else View.GONE

            if (resourceResubscribe.status == ResourceStatus.ERROR) {
                showSnackBarMessage(stringProvider.getTranslatedString(StringIds.errorTryAgainLater))
            }
        }
    }

    private fun observeCancelPaymentRequestAction(lifecycleOwner: LifecycleOwner) {
        conversationViewModel.cancelPaymentRequestAction
            .observe(lifecycleOwner) { resource ->
                resource ?: return@observe
                resource.status ?: return@observe

                // Both success and error call onCancelledPaymentRequest after their snack bar and
                // tracking; loading and other statuses do nothing.
                when (resource.status) {
                    ResourceStatus.SUCCESS -> {
                        showSnackBarMessage(stringProvider.getTranslatedString(StringIds.cancelledPaymentRequestConfirmation))
                        // Success refreshes the adapter without scrolling.
                        notifyAdapterAndScrollToBottom(false, singleConversationFragment.adapter)
                        analyticsHelper.trackPaymentEvent(
                            "P2PPaymentNavigation",
                            "CancelSuccess",
                        )
                        conversationViewModel.onCancelledPaymentRequest()
                    }

                    ResourceStatus.ERROR -> {
                        showSnackBarMessage(stringProvider.getTranslatedString(StringIds.errorRetryLater))
                        analyticsHelper.trackPaymentEvent(
                            "P2PPaymentNavigation",
                            "CancelFailure",
                        )
                        conversationViewModel.onCancelledPaymentRequest()
                    }

                    else -> {}
                }
            }
    }

    private fun observePaymentProperties(lifecycleOwner: LifecycleOwner) {
        conversationViewModel.paymentProperties.observe(lifecycleOwner) { properties ->
            if (properties != null) {
                // The adapter is refreshed only for a successful result with data, such as the
                // load requested in init; loading or error results change nothing.
                if (properties.status == ResourceStatus.SUCCESS && properties.data != null) {
                    notifyAdapterAndScrollToBottom(false, singleConversationFragment.adapter)
                }
            }
        }
    }

    private fun observePaymentProposalMessageAction(lifecycleOwner: LifecycleOwner) {
        conversationViewModel.paymentProposalMessageAction.observe(lifecycleOwner) {
            // The actions from the link data are passed with the ask flag left false; null link
            // data gives a null list, which is ignored.
            onAskSellerForPaymentSmartSuggestionClick(it.getLinkData()?.actions)
        }
    }

    private fun observeOpenPaymentProposal(lifecycleOwner: LifecycleOwner) {
        conversationViewModel.openPaymentProposal.observe(lifecycleOwner) { event ->
            event?.contentIfNotHandled?.let {
                onAskSellerForPaymentSmartSuggestionClick(
                    listOf(MessageActionHelper.PostMessageAction.ASK_SELLER_FOR_PAYMENT_REQUEST.action),
                    askPaymentRequest = it,
                )
            }
        }
    }

    private fun observeSubmitPaymentRequestMessage(lifecycleOwner: LifecycleOwner) {
        conversationViewModel.submitPaymentRequestMessage.observe(lifecycleOwner) { resource ->
            conversation ?: return@observe
            resource ?: return@observe

            when (resource.status) {
                ResourceStatus.LOADING -> progressBar.visibility = View.VISIBLE

                ResourceStatus.SUCCESS -> {
                    progressBar.visibility = View.GONE
                    // After a successful submit the list is refreshed and scrolled to the bottom,
                    // where the new request message is expected.
                    notifyAdapterAndScrollToBottom(true, singleConversationFragment.adapter)
                    conversationViewModel.onPaymentRequestSubmitted()
                    trackPaymentRequestSubmitEvent("P2PPaymentRequestSuccess")
                }

                ResourceStatus.ERROR -> {
                    progressBar.visibility = View.GONE
                    showSnackBarMessage(stringProvider.getTranslatedString(StringIds.errorRetryLater))
                    // Both success and error call onPaymentRequestSubmitted and track a distinct
                    // event name.
                    conversationViewModel.onPaymentRequestSubmitted()
                    trackPaymentRequestSubmitEvent("P2PPaymentRequestFail")
                }

                else -> {}
            }
        }
    }

    private fun setPaymentRequestClickListener(isBuyer: Boolean) {
        setPaymentRequestInChatInputClickListener(isBuyer)
    }

    private fun setPaymentRequestIcon(isBuyer: Boolean) {
        // Buyers get the make-payment icon and sellers the initiate-payment icon.
        paymentButton.setIconResource(
            if (isBuyer) {
                DrawableResourceIds.Drawable.payment_make
            } else {
                DrawableResourceIds.Drawable.payment_init
            },
        )
    }

    private fun setPaymentRequestInChatInputClickListener(isBuyer: Boolean) {
        // Each path tracks its click event first and then runs the same handler that a tap on the
        // quick-start target uses.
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

    private fun setPaymentViewsBuyer() {
        setPaymentRequestIcon(isBuyer = true)
        setPaymentRequestClickListener(isBuyer = true)
    }

    private fun setPaymentViewsSeller() {
        setPaymentRequestIcon(isBuyer = false)
        setPaymentRequestClickListener(isBuyer = false)
    }

    private fun showPaymentQuickStartOnBoarding(helper: ConversationOnBoardingHelper) {
        // The shown event is tracked before showTapTargetViewForPaymentIcon checks the activity
        // and the fragment's attached state.
        analyticsHelper.trackPaymentEvent(
            "PaymentQuickStartOnboardingShown",
            "",
        )
        val title = stringProvider.getTranslatedString(StringIds.paymentOnboardingStep1Title)
        val description = stringProvider.getTranslatedString(StringIds.paymentOnboardingStep1Description)
        showTapTargetViewForPaymentIcon(paymentButton, title, description, helper)
    }

    private fun showSnackBarMessage(message: String) {
        // The snack bar is anchored to the chat input layout and shown briefly.
        snackBarCommand.show(chatInputLayout, message, Snackbar.LENGTH_SHORT)
    }

    private fun showTapTargetViewForPaymentIcon(
        view: View,
        title: String,
        description: String,
        onBoardingHelper: ConversationOnBoardingHelper,
    ) {
        val activity = activity ?: return
        // The target is only shown while the fragment is added; the callbacks below check this
        // again because they run later.
        if (!singleConversationFragment.isAdded) return
        quickStartOnBoardingViewController.showTapTargetForView(
            activity,
            view,
            title,
            description,
            getPaymentQuickStartTargetViewRadius(),
            object : TapTargetHelper.TapTargetListener {
                // Cancelling the target still records the payment icon onboarding as shown, with
                // the current time.
                override fun onTargetCancel() {
                    if (!singleConversationFragment.isAdded) return
                    onBoardingHelper.updatePreferencesForOnBoardingShown(
                        ConversationOnBoardingHelper.OnBoardingFeatures.PAYMENT_ICON,
                        System.currentTimeMillis(),
                    )
                }

                override fun onTargetClick() {
                    if (!singleConversationFragment.isAdded) return

                    // Without a conversation the click returns before the preference is updated,
                    // so this onboarding is not recorded as shown.
                    val conversation = conversation ?: return

                    onBoardingHelper.updatePreferencesForOnBoardingShown(
                        ConversationOnBoardingHelper.OnBoardingFeatures.PAYMENT_ICON,
                        System.currentTimeMillis(),
                    )

                    analyticsHelper.trackPaymentEvent(
                        "PaymentQuickStartOnboardingTargetClick",
                        "",
                    )
                    // Both branches repeat the payment button's own click handling, including its
                    // tracking.
                    if (conversation.amIBuyer()) {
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

    private fun smoothScrollToPosition(position: Int) {
        // Scrolls the recycler view found in fragmentView, not the adapter's own list.
        recyclerView.smoothScrollToPosition(position)
    }

    private fun trackAskForPaymentRequestIconByBuyerClick() {
        analyticsHelper.trackPaymentEvent(
            "AskSellerForPaymentRequestStart",
            "",
        )
    }

    private fun trackPaymentRequestSubmitEvent(eventName: String) =
        analyticsHelper.trackPaymentEvent(
            eventName,
            "",
        )

    private fun trackSendPaymentRequestIconClick() {
        analyticsHelper.trackPaymentEvent(
            "P2PSellerPaymentRequestIconClick",
            "",
        )
    }
}
