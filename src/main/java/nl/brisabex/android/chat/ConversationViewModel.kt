/*
 * The chat screen's ViewModel keeps the id of the conversation being shown and turns each user
 * action into a call on a use case. Actions that work on that conversation do nothing while no id
 * is set. Most public fields are LiveData taken straight from the use cases or from
 * SmartSuggestionHelper, so the view watches results there while this class only starts the work.
 * setConversationId stores the id and then looks up the conversation and its image entries;
 * headerItem needs that lookup done first. Draft text is kept per conversation id in a companion
 * map that every instance shares.
 */
package nl.brisabex.android.chat

import android.content.Intent
import androidx.annotation.VisibleForTesting
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.map
import androidx.lifecycle.switchMap
import com.evtetec.android.core.datamodel.SharedImage
import com.evtetec.android.core.datamodel.resource.ResourceStatus
import com.evtetec.android.core.labs.AbbaTestController
import nl.brisabex.android.availability.NextAction
import com.evtetec.android.core.utils.viewmodel.ObservableValue
import com.evtetec.android.core.utils.viewmodel.SingleLiveEvent
import com.evtetec.android.core.tracking.analytics.CustomDimension
import com.evtetec.android.tracking.analytics.GAEventCategory
import com.evtetec.android.tracking.analytics.GoogleAnalyticsEvents
import kotlin.jvm.JvmOverloads
import nl.brisabex.android.R
import nl.brisabex.android.chat.payment.LoadPaymentPropertiesUseCase
import nl.brisabex.android.chat.payment.NavigateToBuyerCheckoutUseCaseFactory
import nl.brisabex.android.chat.payment.request.PaymentRequestType
import nl.brisabex.android.chat.payment.request.SubmitPaymentRequestUseCase
import nl.brisabex.android.chat.payment.request.shippingService
import nl.brisabex.android.chat.payment.request.shouldShowEscrowCostInfo
import nl.brisabex.android.chat.suggestion.SmartSuggestionHelper
import nl.brisabex.android.chat.usecase.DeleteConversationUseCase
import nl.brisabex.android.chat.usecase.LoadConversationsUseCase
import nl.brisabex.android.chat.usecase.LoadMessagesUseCase
import nl.brisabex.android.chat.usecase.MarkAsShippedUseCase
import nl.brisabex.android.chat.usecase.OpenPaymentOverviewUseCase
import nl.brisabex.android.chat.usecase.OpenPaymentProposalUseCase
import nl.brisabex.android.chat.usecase.OpenPaymentRequestUseCase
import nl.brisabex.android.chat.usecase.ReleasePaymentUseCase
import nl.brisabex.android.chat.usecase.ReportConversationUseCase
import nl.brisabex.android.chat.usecase.ReviewsUseCase
import nl.brisabex.android.chat.usecase.SendMessageUseCase
import nl.brisabex.android.chat.usecase.ShareImageUseCase
import nl.brisabex.android.chat.views.models.BuyerProtectionHeaderItemModel
import nl.brisabex.android.chat.views.models.HeaderItemModel
import nl.brisabex.android.chat.views.models.LegacyHeaderItemModel
import nl.brisabex.android.config.FeatureMatrix
import nl.brisabex.android.datamodel.UserAddress
import nl.brisabex.android.datamodel.chat.Conversation
import nl.brisabex.android.datamodel.chat.Message
import nl.brisabex.android.datamodel.chat.MessageAction
import nl.brisabex.android.datamodel.chat.Messages
import nl.brisabex.android.datamodel.chat.payment.PaymentProposal
import nl.brisabex.android.datamodel.chat.payment.PaymentRequest
import nl.brisabex.android.datamodel.chat.payment.isNotEmpty
import nl.brisabex.android.datamodel.chat.payment.itemCost
import nl.brisabex.android.event.chat.ImageSharedEvent
import nl.brisabex.android.utils.analytics.MpAnalyticsTracker

/**
 * Acts as its own ConversationLoadedListener, passing itself to loadConversations, and as
 * IChatDownloadListener, where it forwards downloaded-image results to shareImageUseCase.
 */
class ConversationViewModel constructor(
    private val conversationRepo: ConversationRepo,
    private val loadConversationsUseCase: LoadConversationsUseCase,
    private val loadMessagesUseCase: LoadMessagesUseCase,
    private val sendMessageUseCase: SendMessageUseCase,
    private val shareImageUseCase: ShareImageUseCase,
    private val loadPaymentPropertiesUseCase: LoadPaymentPropertiesUseCase,
    private val openPaymentRequestUseCase: OpenPaymentRequestUseCase,
    private val submitPaymentRequestUseCase: SubmitPaymentRequestUseCase,
    reviewsUseCase: ReviewsUseCase,
    private val releasePaymentUseCase: ReleasePaymentUseCase,
    markAsShippedUseCase: MarkAsShippedUseCase,
    openPaymentOverviewUseCase: OpenPaymentOverviewUseCase,
    openPaymentProposalUseCase: OpenPaymentProposalUseCase,
    private val reportConversationUseCase: ReportConversationUseCase,
    private val deleteConversationUseCase: DeleteConversationUseCase,
    messageActionHelper: MessageActionHelper,
    private val navigateToBuyerCheckoutUseCaseFactory: NavigateToBuyerCheckoutUseCaseFactory,
    private val featureMatrix: FeatureMatrix,
    private val abbaTestController: AbbaTestController,
    private val mpAnalyticsTracker: MpAnalyticsTracker = MpAnalyticsTracker.get(),
) : ViewModel(), LoadConversationsUseCase.ConversationLoadedListener, IChatDownloadListener {

    /**
     * Set only in onConversationLoaded, from the repo and the current id. headerItem throws while
     * this is null, and analytics tracking sends a null item id.
     */
    var visibleConversation: Conversation? = null

    /**
     * The single source of the current conversation id. The same LiveData is given to
     * SmartSuggestionHelper, so a change here is seen there without further calls.
     */
    val visibleConversationId = MutableLiveData<String>()

    /**
     * Gets most of the use cases this class also uses, so suggestion clicks and this class drive
     * the same shared state.
     */
    private val smartSuggestionHelper = SmartSuggestionHelper(
        visibleConversationId = visibleConversationId,
        conversationRepo = conversationRepo,
        loadMessagesUseCase = loadMessagesUseCase,
        openPaymentRequestUseCase = openPaymentRequestUseCase,
        reviewsUseCase = reviewsUseCase,
        releasePaymentUseCase = releasePaymentUseCase,
        markAsShippedUseCase = markAsShippedUseCase,
        openPaymentOverviewUseCase = openPaymentOverviewUseCase,
        openPaymentProposalUseCase = openPaymentProposalUseCase,
        messageActionHelper = messageActionHelper,
    )

    /**
     * These fields re-expose LiveData owned by the use cases or the helper. Observing them here is
     * the same as observing the owner.
     */
    val messages = loadMessagesUseCase.messages
    val smartSuggestionList = smartSuggestionHelper.smartSuggestionList
    val messageSent = sendMessageUseCase.messageSent
    val postMessageAction = smartSuggestionHelper.postMessageAction
    val conversations = loadConversationsUseCase.conversations
    val imageEntryCache = shareImageUseCase.imageEntryCache
    val savedImageMessage = shareImageUseCase.savedImageMessage
    val openImageViewPager = SingleLiveEvent<Message>()
    val paymentProposalMessageAction = smartSuggestionHelper.oldPaymentProposalMessageAction
    val openPaymentProposal = smartSuggestionHelper.openPaymentProposalCommand
    val paymentProperties = loadPaymentPropertiesUseCase.paymentProperties
    val startPaymentNextState = openPaymentRequestUseCase.startPaymentNextState
    val outage = openPaymentRequestUseCase.outage
    val cancelPaymentRequestAction = openPaymentRequestUseCase.cancelPaymentRequestAction
    val submitPaymentRequestMessage = submitPaymentRequestUseCase.paymentRequestMessage
    val resubscribeResult = openPaymentRequestUseCase.resubscribeResult
    val releasePaymentNextStep = releasePaymentUseCase.nextStep
    val paymentReleased = releasePaymentUseCase.releasedPaymentRequest
    val markAsShipped = markAsShippedUseCase.markAsShipped
    val openPaymentOverview = openPaymentOverviewUseCase.paymentRequestToShow
    val startReview = reviewsUseCase.startReview

    val conversationReported = reportConversationUseCase.conversationReported
    val conversationsDeleted = deleteConversationUseCase.conversationsDeleted
    /**
     * Read as `value` at send time. sendChatInput and postAddressMessage use a delta of 0L while
     * no value is present.
     */
    val serverTime = conversationRepo.getServerTimeDelta()

    // Notify the view we need storage permissions
    val isWritePermissionNeededToDownloadImage = SingleLiveEvent<Void?>()
    val isWriteExternalStoragePermissionGranted = SingleLiveEvent<Int>()

    /**
     * Returns data only for a SUCCESS resource. A loading or error resource gives null even if it
     * still carries data.
     */
    val messagesForConversation: Messages?
        get() = if (messages.value?.status == ResourceStatus.SUCCESS) {
            messages.value?.data
        } else {
            null
        }
    val messageList: List<Message>?
        get() = messagesForConversation?.messages

    val imageCache: ImageEntryCache?
        get() = imageEntryCache.value?.data

    /**
     * Throws IllegalStateException if visibleConversation is unset. The buyer protection header
     * needs all three checks to pass, and missing message data counts as not allowed. For example,
     * a seller with the feature, the test and the messages all allowing it gets the seller title
     * and description. If any check fails, the legacy header is used.
     */
    val headerItem: HeaderItemModel
        get() {
            val isBuyer = visibleConversation?.amIBuyer()
                ?: throw IllegalStateException("you should set the visibleConversation before calling this method")
            val messagesData = messages.value?.data

            val isBuyerProtectionAllowed = messagesData?.isBuyerProtectionAllowedInSyi() ?: false

            return if (featureMatrix.hasBuyerProtection && abbaTestController.isBuyerProtectionEnabled() && isBuyerProtectionAllowed) {
                if (isBuyer) {
                    BuyerProtectionHeaderItemModel(
                        R.string.BuyerProtection_safetyToast_buyer_title,
                        R.string.BuyerProtection_safetyToast_buyer_description,
                    )
                } else {
                    BuyerProtectionHeaderItemModel(
                        R.string.BuyerProtection_safetyToast_seller_title,
                        R.string.BuyerProtection_safetyToast_seller_description,
                    )
                }
            } else {
                LegacyHeaderItemModel
            }
        }

    /**
     * Pairs the message and intent so a single LiveData value can carry both into the switchMap.
     */
    private data class NavigationInput(val message: Message, val intent: Intent)

    /**
     * Written only by openBuyerCheckout; each new value starts a new checkout flow.
     */
    private val openBuyerCheckoutInputs = MutableLiveData<NavigationInput>()

    /**
     * For each input, builds a fresh use case with the carrier id from the message's shipping
     * service (null if there is none), runs it with the intent and exposes its next values. Each
     * value passes through unchanged, because `apply` returns it; trackStartPayment records
     * analytics only for Proceed values. As with any switchMap, the lambda runs only while this
     * LiveData is being observed.
     */
    val openBuyerCheckoutNextAction = openBuyerCheckoutInputs.switchMap { navigationInput ->
        val useCase = navigateToBuyerCheckoutUseCaseFactory.newInstance(getShippingCarrierId(navigationInput.message))
        useCase(navigationInput.intent)

        useCase.next.map { next -> next.apply { trackStartPayment(next, navigationInput.message) } }
    }

    val isConversationRequestedFromBackground: Boolean
        get() = loadConversationsUseCase.isConversationRequestedFromBackground

    val isUserASellerWithPaymentRequest: Boolean
        get() = conversationRepo.isUserASellerWithPaymentRequest()

    fun loadMoreMessages() {
        visibleConversationId.value?.let { cId ->
            loadMessagesUseCase.loadMoreMessages(cId)
        }
    }

    /**
     * Runs both when loadConversations reports back and directly from setConversationId. It
     * fetches the conversation again and reloads its image entries, and does nothing if no id is
     * set.
     */
    override fun onConversationLoaded() {
        visibleConversationId.value?.let { conversationId ->
            visibleConversation = conversationRepo.getConversation(conversationId)
            shareImageUseCase.loadImageEntries(conversationId)
        }
    }

    fun deleteConversations(conversationsIds: List<String>) {
        deleteConversationUseCase.deleteConversations(conversationsIds)
    }

    /**
     * Passes this object as the listener, so onConversationLoaded runs again when the load
     * completes.
     */
    fun refreshConversations(fromBackgroundRefresh: Boolean) {
        loadConversationsUseCase.loadConversations(fromBackgroundRefresh, this)
    }

    /**
     * For the view to call after it has reacted to conversationsDeleted.
     */
    fun onDeleteConversationsHandled() {
        deleteConversationUseCase.resetDeleteConversationsAction()
    }

    fun reportConversation() {
        visibleConversationId.value?.let {
            reportConversationUseCase.reportConversation(it)
        }
    }

    /**
     * For the view to call after it has reacted to conversationReported.
     */
    fun onReportUserHandled() {
        reportConversationUseCase.resetReportUserAction()
    }

    fun refreshMessages() {
        visibleConversationId.value?.let { loadMessagesUseCase.refreshMessages(it) }
    }

    fun onPaymentRequestSubmitted() {
        submitPaymentRequestUseCase.onPaymentRequestSubmitted()
    }

    fun startPaymentRequestCommand(paymentRequestType: PaymentRequestType) {
        openPaymentRequestUseCase.startPaymentRequestCommand(paymentRequestType)
    }

    fun startSubmitPaymentRequestCommand(paymentRequestType: PaymentRequestType) {
        openPaymentRequestUseCase.submitPaymentRequestCommand(paymentRequestType)
    }

    fun resubscribeAndStartPaymentRequestCommand() {
        openPaymentRequestUseCase.resubscribeAndStartPaymentRequestCommand()
    }

    fun resubscribeAndSubmitPaymentRequestCommand() {
        openPaymentRequestUseCase.resubscribeAndSubmitPaymentRequestCommand()
    }

    /**
     * Also called at the start of submitPaymentRequestWithNoShipping, before the id check.
     */
    fun onOpenPaymentRequestHandled() {
        openPaymentRequestUseCase.resetOpenPaymentRequestAction()
    }

    fun onImageShared() {
        shareImageUseCase.resetImageSharing()
    }

    fun onCancelledPaymentRequest() {
        openPaymentRequestUseCase.resetCancelPaymentAction()
    }

    fun cancelPaymentRequest(message: Message) {
        openPaymentRequestUseCase.cancelPaymentRequest(message)
    }

    fun resendMessage(message: Message) {
        visibleConversationId.value?.let { cId ->
            sendMessageUseCase.resendMessage(cId, message)
        }
    }

    fun retrySendingImageMessage(imageMessage: Message, otherParticipantName: String, senderId: String) {
        visibleConversationId.value?.let { cId ->
            shareImageUseCase.retrySendingImageMessage(cId, imageMessage, otherParticipantName, senderId)
        }
    }

    /**
     * Does nothing if the image entry cache is not loaded yet.
     */
    fun removeImagesFromCache(removedImages: ArrayList<SharedImage>) {
        imageEntryCache.value?.data?.removeImageEntryCache(removedImages)
    }

    fun loadPaymentProperties() {
        loadPaymentPropertiesUseCase.loadPaymentProperties()
    }

    fun onMessagePosted() {
        sendMessageUseCase.resetMessageToPost()
    }

    /**
     * Removes the saved draft for this conversation before sending, so the draft is gone even if
     * the send later fails.
     */
    fun sendChatInput(text: String, actions: List<String>?) {
        visibleConversationId.value?.let { cId ->
            val serverTimeDelta = serverTime.value ?: 0L
            unsentMessages.remove(cId)
            sendMessageUseCase.sendChatInput(cId, text, actions, serverTimeDelta)
        }
    }

    fun postAddressMessage(address: UserAddress) {
        visibleConversationId.value?.let { cId ->
            val serverTimeDelta = serverTime.value ?: 0L
            sendMessageUseCase.postAddressMessage(cId, address, serverTimeDelta)
        }
    }

    fun sendImageFromUris(filePathUris: List<String>, otherParticipantName: String) {
        visibleConversationId.value?.let { cId ->
            shareImageUseCase.sendImageFromUris(cId, filePathUris, otherParticipantName)
        }
    }

    /**
     * Passes the current messages only when they loaded successfully, otherwise null (see
     * messagesForConversation).
     */
    fun sendImageSharedFromExternalSource(
        filePath: String,
        externalUri: String,
        otherParticipantName: String,
        currentUserId: String,
    ) {
        visibleConversationId.value?.let { cId ->
            shareImageUseCase.sendImageSharedFromExternalSource(
                cId, filePath, externalUri,
                otherParticipantName, currentUserId,
                messagesForConversation,
            )
        }
    }

    fun onSmartSuggestionClicked(messageAction: MessageAction) {
        visibleConversationId.value?.let { cId ->
            smartSuggestionHelper.onSmartSuggestionClicked(cId, messageAction)
        }
    }

    fun doReleasePayment(paymentRequest: PaymentRequest) {
        visibleConversationId.value?.let { cId ->
            releasePaymentUseCase.doReleasePayment(paymentRequest, cId)
        }
    }

    /**
     * Setting the value drives openBuyerCheckoutNextAction. MutableLiveData.setValue must be
     * called on the main thread.
     */
    fun openBuyerCheckout(message: Message, intent: Intent) {
        openBuyerCheckoutInputs.value = NavigationInput(message, intent)
    }

    /**
     * Forwards the download result unchanged. The conversation id comes from the caller, not from
     * visibleConversationId.
     */
    override fun showDownloadedImage(
        cId: String,
        imageMessage: Message,
        otherParticipantName: String,
        event: ImageSharedEvent,
        isError: Boolean,
    ) {
        shareImageUseCase.showDownloadedImage(cId, imageMessage, otherParticipantName, event, isError)
    }

    companion object {
        /**
         * Lives on the class, not the instance, so drafts outlast any one ViewModel and are shared
         * by all of them, keyed by conversation id.
         */
        private val unsentMessages = mutableMapOf<String, String>()

        /**
         * Lets tests start from an empty draft map, since it would otherwise carry over between
         * tests.
         */
        @VisibleForTesting
        fun clearUnsentMessages() {
            unsentMessages.clear()
        }
    }

    /**
     * Null when the message has no shipping service; the checkout use case factory receives that
     * null as is.
     */
    private fun getShippingCarrierId(message: Message): String? {
        return message.shippingService?.carrierId
    }

    /**
     * Tracks only when the peeked value is NextAction.Proceed; otherwise it returns null and
     * records nothing. It sets the escrow dimension to "1" or "0" from the message first, so the
     * PAYMENT_START event that follows carries it, with an empty label and the visible
     * conversation's item id.
     */
    private fun <T> trackStartPayment(observable: ObservableValue<out NextAction<out T>>, message: Message): MpAnalyticsTracker? =
        mpAnalyticsTracker.takeIf { observable.peekContent() is NextAction.Proceed }?.apply {
            setCustomDimensionOnInstance(
                CustomDimension.PAYMENT_REQUEST_WITH_ESCROW,
                if (message.shouldShowEscrowCostInfo) {
                    "1"
                } else {
                    "0"
                },
            )
            trackEventForAdOnInstance(
                GAEventCategory.PAYMENTS,
                GoogleAnalyticsEvents.PAYMENT_START.value,
                "",
                visibleConversation?.itemId,
            )
        }

    /**
     * JvmOverloads lets Java callers leave out the id. The default is read at call time, so it
     * follows the current conversation, and a null id gives null.
     */
    @JvmOverloads
    fun getUnsentMessageForConversation(conversationId: String? = visibleConversationId.value): String? {
        return conversationId?.let { unsentMessages[it] }
    }

    /**
     * A null text is stored as an empty string, and a null id stores nothing. Because the
     * defaulted parameter comes first, Kotlin callers must name messageText to use the default.
     */
    fun putUnsentMessageForConversation(conversationId: String? = visibleConversationId.value, messageText: String?) {
        conversationId?.let {
            unsentMessages[it] = messageText ?: ""
        }
    }

    /**
     * False both when the messages are not in a SUCCESS state and when the list is empty.
     */
    fun hasMessages(): Boolean {
        return messageList?.isNotEmpty() ?: false
    }

    /**
     * The id must be set before onConversationLoaded, which reads it to find the conversation and
     * its images.
     */
    fun setConversationId(cId: String) {
        visibleConversationId.value = cId
        onConversationLoaded()
    }

    /**
     * Shipping is sent only when the proposal's shipping is present and non-empty, otherwise null.
     * isNotFromSuggestion is fixed to false for this path.
     */
    fun submitPaymentRequestWithNoShipping(paymentProposal: PaymentProposal) {
        onOpenPaymentRequestHandled()
        visibleConversationId.value?.let { cId ->
            submitPaymentRequestUseCase.submitPaymentRequest(
                SubmitPaymentRequestUseCase.SubmitPaymentRequestArgs(
                    conversationId = cId,
                    withEscrow = paymentProposal.withEscrow,
                    itemCost = paymentProposal.itemCost,
                    shipping = paymentProposal.shipping?.takeIf { it.isNotEmpty() },
                    paymentProposalId = paymentProposal.paymentProposalId,
                    isNotFromSuggestion = false,
                ),
            )
        }
    }
}
