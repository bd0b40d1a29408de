/*
 * Connects one chat conversation screen to its use cases: most public fields are LiveData taken
 * straight from a use case, and most methods forward a user action together with the id held in
 * visibleConversationId. setConversationId stores that id and then runs onConversationLoaded,
 * which looks up visibleConversation in the repository; most id-based methods do nothing while the
 * id is null, and getHeaderItem throws if visibleConversation was never set. The banner flags near
 * the end are derived from the messages LiveData and react only to successful loads. Unsent drafts
 * live in a companion-object map, so every instance shares them and they outlive a single
 * ViewModel.
 */
package com.evtetec.android.feature.chat

import android.content.Intent
import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.distinctUntilChanged
import androidx.lifecycle.map
import androidx.lifecycle.switchMap
import com.evtetec.android.core.datamodel.SharedImage
import com.evtetec.android.core.datamodel.UserAddress
import com.evtetec.android.core.datamodel.p2ppayments.PaymentProposal
import com.evtetec.android.core.datamodel.p2ppayments.PaymentRequest
import com.evtetec.android.core.datamodel.resource.ResourceStatus
import com.evtetec.android.core.datamodel.shipping.ShippingService
import com.evtetec.android.core.utils.availability.AvailabilityResult
import com.evtetec.android.core.utils.livedata.filter
import com.evtetec.android.feature.chat.conversation.helpers.MessageKeywordsHelper
import com.evtetec.android.feature.chat.conversation.helpers.SingleConversationAnalyticsHelper
import com.evtetec.android.feature.chat.conversation.suggestion.SmartSuggestionHelper
import com.evtetec.android.feature.chat.usecase.DeleteConversationUseCase
import com.evtetec.android.feature.chat.usecase.LoadConversationsUseCase
import com.evtetec.android.feature.chat.usecase.LoadKYCStateUseCase
import com.evtetec.android.feature.chat.usecase.LoadMessagesUseCase
import com.evtetec.android.feature.chat.usecase.MarkAsShippedUseCase
import com.evtetec.android.feature.chat.usecase.OpenPaymentOverviewUseCase
import com.evtetec.android.feature.chat.usecase.OpenPaymentRequestUseCase
import com.evtetec.android.feature.chat.usecase.ReleasePaymentUseCase
import com.evtetec.android.feature.chat.usecase.SendMessageUseCase
import com.evtetec.android.feature.chat.usecase.ShareImageUseCase
import nl.brisabex.android.chat.ChatFeatureFlags
import nl.brisabex.android.chat.MessageActionHelper
import nl.brisabex.android.chat.payment.LoadPaymentPropertiesUseCase
import nl.brisabex.android.chat.payment.request.SubmitPaymentRequestUseCase
import nl.brisabex.android.datamodel.chat.Conversation
import nl.brisabex.android.datamodel.chat.Message
import nl.brisabex.android.datamodel.chat.MessageAction
import nl.brisabex.android.datamodel.chat.Messages
import unnamed.ConversationLoadedListener
import unnamed.ConversationRepository
import unnamed.CarInspectionAnalytics
import unnamed.CarInspectionBannerController
import nl.brisabex.android.chat.views.models.BuyerProtectionHeaderItemModel
import unnamed.Consumable
import unnamed.DownloadEvent
import unnamed.Dac7BannerUseCase
import unnamed.EmptyHeaderItemModel
import unnamed.ExperimentTracker
import unnamed.FirstTimeDiscountBannerUseCase
import unnamed.ItemModel
import unnamed.LargeItemDeliveryBannerUseCase
import unnamed.LuckyNumberProvider
import unnamed.NavigateToBuyerCheckoutUseCaseFactory
import unnamed.OpenPaymentProposalUseCase
import unnamed.PaymentRequestType
import unnamed.R
import unnamed.Resource
import unnamed.ReviewsUseCase
import nl.brisabex.android.chat.ImageEntryCache
import unnamed.VisibleForTestingMarker
import unnamed.ViewEventStream
import unnamed.getItemCost
import unnamed.getShippingService
import unnamed.getTrackingLabel
import unnamed.isBuyerProtection
import unnamed.isNotEmpty

/**
 * ViewModel for the messages inside a Conversation.
 */
class ConversationViewModel(
    private val conversationRepo: ConversationRepository,
    private val loadConversationsUseCase: LoadConversationsUseCase,
    private val loadMessagesUseCase: LoadMessagesUseCase,
    private val sendMessageUseCase: SendMessageUseCase,
    private val shareImageUseCase: ShareImageUseCase,
    private val loadPaymentPropertiesUseCase: LoadPaymentPropertiesUseCase,
    private val loadKYCStateUseCase: LoadKYCStateUseCase,
    private val openPaymentRequestUseCase: OpenPaymentRequestUseCase,
    private val submitPaymentRequestUseCase: SubmitPaymentRequestUseCase,
    reviewsUseCase: ReviewsUseCase,
    private val releasePaymentUseCase: ReleasePaymentUseCase,
    markAsShippedUseCase: MarkAsShippedUseCase,
    openPaymentOverviewUseCase: OpenPaymentOverviewUseCase,
    private val openPaymentProposalUseCase: OpenPaymentProposalUseCase,
    private val deleteConversationUseCase: DeleteConversationUseCase,
    messageActionHelper: MessageActionHelper,
    private val navigateToBuyerCheckoutUseCaseFactory: NavigateToBuyerCheckoutUseCaseFactory,
    private val chatAnalyticsHelper: SingleConversationAnalyticsHelper,
    internal val carInspectionBannersUseCase: CarInspectionBannerController,
    private val carInspectionAnalytics: CarInspectionAnalytics,
    private val chatModuleConfig: ChatFeatureFlags,
    private val largeItemDeliveryBannerUseCase: LargeItemDeliveryBannerUseCase,
    private val firstTimeDiscountBannerUseCase: FirstTimeDiscountBannerUseCase,
    private val dac7BannerUseCase: Dac7BannerUseCase,
    private val luckyNumberProvider: LuckyNumberProvider,
    private val experimentTracker: ExperimentTracker,
) : ViewModel(), LoadConversationsUseCase.Listener, ConversationLoadedListener {

    /** Raw unfiltered conversations. */
    val conversations: LiveData<Resource<Array<Conversation>>> = loadConversationsUseCase.getConversations()

    // Null until setConversationId runs. The same instance is handed to SmartSuggestionHelper, so
    // that helper sees every id change made here.
    val visibleConversationId: MutableLiveData<String> = MutableLiveData()
    // Several use cases reach this helper only as constructor parameters, so smart-suggestion,
    // review, shipping and payment-overview actions are driven from inside the helper rather than
    // from this class.
    private val smartSuggestionHelper = SmartSuggestionHelper(
        visibleConversationId, conversationRepo, loadMessagesUseCase, openPaymentRequestUseCase,
        reviewsUseCase, releasePaymentUseCase, markAsShippedUseCase, openPaymentOverviewUseCase,
        openPaymentProposalUseCase, messageActionHelper, chatModuleConfig
    )
    // Only sendChatInput calls this helper.
    private val messageKeywordHelper = MessageKeywordsHelper()

    // The source for getMessagesForConversation and for the banner mediators declared at the end
    // of the class.
    val messages = loadMessagesUseCase.getMessages()

    val smartSuggestionList = smartSuggestionHelper.getSmartSuggestionList()

    val messageSent = sendMessageUseCase.getMessageSent()

    val postMessageAction = smartSuggestionHelper.getPostMessageAction()

    val imageEntryCache = shareImageUseCase.getImageEntryCache()
    val savedImageMessage = shareImageUseCase.getSavedImageMessage()
    val openImageViewPager = ViewEventStream<Message>()

    val paymentProposalMessageAction = smartSuggestionHelper.getOldPaymentProposalMessageAction()
    val openPaymentProposal = smartSuggestionHelper.getOpenPaymentProposalCommand()
    val paymentProperties = loadPaymentPropertiesUseCase.getPaymentProperties()
    val startOnboardingEvent = loadKYCStateUseCase.getStartOnBoardingEvent()
    val startPaymentNextState = openPaymentRequestUseCase.getStartPaymentNextState()
    val outage = openPaymentRequestUseCase.getOutage()
    val cancelPaymentRequestAction = openPaymentRequestUseCase.getCancelPaymentRequestAction()
    val submitPaymentRequestMessage = submitPaymentRequestUseCase.getPaymentRequestMessage()
    val resubscribeResult = openPaymentRequestUseCase.getResubscribeResult()
    val releasePaymentNextStep = releasePaymentUseCase.getNextStep()
    val paymentReleased = releasePaymentUseCase.getReleasedPaymentRequest()
    val markAsShipped = markAsShippedUseCase.getMarkAsShipped()
    val openPaymentOverview = openPaymentOverviewUseCase.getPaymentRequestToShow()
    val startReview = reviewsUseCase.getStartReview()

    val conversationsDeleted = deleteConversationUseCase.getConversationsDeleted()

    // Read at send time; sendChatInput and postAddressMessage fall back to a delta of 0 when
    // nothing has been emitted yet.
    val serverTime = conversationRepo.getServerTimeDelta()

    /** The conversation currently shown. */
    var visibleConversation: Conversation? = null

    /** Signals to the view that we want to download an image but we don't have write permission. */
    val isWritePermissionNeededToDownloadImage = ViewEventStream<Void?>()

    /** Signals to the view that we have write permission to download an image. */
    val isWriteExternalStoragePermissionGranted = ViewEventStream<Int>()

    // Bundles both openBuyerCheckout arguments so that a single LiveData value can drive the
    // switchMap below.
    private data class NavigationInput(val message: Message, val intent: Intent)

    // Written only by openBuyerCheckout.
    private val openBuyerCheckoutInputs = MutableLiveData<NavigationInput>()
    // Computed once at construction, so every experiment event from this instance carries the same
    // string.
    private val luckyNumber = luckyNumberProvider.getLuckyNumber().toString()
    // Each new input builds a fresh use case for the message's carrier id, invokes it with the
    // intent and exposes its next stream; switchMap drops the previous use case's stream. Because
    // switchMap only reacts while observed, nothing happens unless the view observes this
    // LiveData.
    val openBuyerCheckoutNextAction: LiveData<Consumable<AvailabilityResult<Intent>>> =
        openBuyerCheckoutInputs.switchMap { (message, intent) ->
            navigateToBuyerCheckoutUseCaseFactory.newInstance(message.getShippingCarrierId()).let { buyerUseCase ->
                buyerUseCase(intent)
                // The mapping passes each value through unchanged; it exists only to send
                // payment-start analytics as a side effect.
                buyerUseCase.next.map {
                    it.also {
                        // A message without a shipping service is tracked as pickup.
                        val shippingService = message.getShippingService() ?: ShippingService.pickup()
                        it.trackStartPayment(
                            shippingService = shippingService,
                            isEligibleForBuyerProtection = message.isBuyerProtection()
                        )
                    }
                }
            }
        }

    // @JvmOverloads gives Java callers a no-argument form that uses the visible id, read at call
    // time. Returns null when the id is null or no draft is stored. Because
    // putUnsentMessageForConversation stores null drafts as "", a cleared draft comes back as ""
    // rather than null.
    @JvmOverloads
    fun getUnsentMessageForConversation(conversationId: String? = visibleConversationId.value): String? =
        conversationId?.let { unsentMessages[it] }

    // Null when the message has no shipping service, which the factory then receives as its
    // carrier id.
    private fun Message.getShippingCarrierId() = getShippingService()?.carrierId

    // Sends analytics only when the peeked content is an AvailabilityNextAction; any other result
    // skips it and returns null. Either way the returned value is ignored by the caller in
    // openBuyerCheckoutNextAction.
    private fun <T> Consumable<AvailabilityResult<T>>.trackStartPayment(
        shippingService: ShippingService?,
        isEligibleForBuyerProtection: Boolean
    ) = chatAnalyticsHelper
        .takeIf { peekContent() is AvailabilityResult.AvailabilityNextAction }
        ?.apply {
            // Shipping, buyer protection and flow are set on the shared analytics helper before
            // the event is sent. The tracking label falls back to an empty string when there is no
            // shipping service.
            setShipping(shippingService?.code)
            setBuyerProtection(isEligibleForBuyerProtection)
            setFlow(SingleConversationAnalyticsHelper.Flow.Payment)
            trackPaymentEvent("P2PPaymentStart", shippingService?.getTrackingLabel().orEmpty())
        }

    fun cancelPaymentRequest(message: Message) = openPaymentRequestUseCase.cancelPaymentRequest(message)

    fun deleteConversations(conversationsIds: List<String>) = deleteConversationUseCase.deleteConversations(conversationsIds)

    // Ignored while no conversation id is set.
    fun doReleasePayment(paymentRequest: PaymentRequest) {
        visibleConversationId.value?.let {
            releasePaymentUseCase.doReleasePayment(paymentRequest, it)
        }
    }

    // Requires visibleConversation, which is set by onConversationLoaded, and throws
    // IllegalStateException otherwise. A buyer-protection header is chosen only when the loaded
    // messages report isBuyerProtectionAllowedInSyi as true; for example, true with amIBuyer false
    // yields the seller title and description. Missing messages or data yield
    // EmptyHeaderItemModel.
    fun getHeaderItem(): ItemModel {
        val visibleConversation = visibleConversation ?: error("you should set the visibleConversation before calling this method")
        val amIBuyer = visibleConversation.amIBuyer()

        return if (messages.value?.data?.isBuyerProtectionAllowedInSyi == true) {
            if (amIBuyer) {
                BuyerProtectionHeaderItemModel(R.string.BuyerProtection_safetyToast_buyer_title, R.string.BuyerProtection_safetyToast_buyer_description)
            } else {
                BuyerProtectionHeaderItemModel(R.string.BuyerProtection_safetyToast_seller_title, R.string.BuyerProtection_safetyToast_seller_description)
            }
        } else {
            EmptyHeaderItemModel
        }
    }

    fun getImageCache(): ImageEntryCache? = imageEntryCache.value?.data

    // Returns data only in the SUCCESS state. During loading or after an error the result is null
    // even if the resource still carries data. Most callers below rely on this null to skip their
    // work.
    fun getMessagesForConversation(): Messages? =
        if (messages.value?.status == ResourceStatus.SUCCESS)
            messages.value?.data
        else
            null

    fun getMessageList(): List<Message?>? = getMessagesForConversation()?.messages

    // True only for a non-null list with at least one entry; null entries still count.
    fun hasMessages(): Boolean {
        return !getMessageList().isNullOrEmpty()
    }

    /** Whether the conversations were requested again after the app was in background. */
    fun isConversationRequestedFromBackground() = loadConversationsUseCase.isConversationRequestedFromBackground()
    fun isLargeItemsStep3Enabled() = chatModuleConfig.isLargeItemsStep3Enabled()

    fun isUserASellerWithPaymentRequest(): Boolean
    {
        return conversationRepo.isUserASellerWithPaymentRequest()
    }

    fun isisBinSoldModalDisabled(): Boolean = chatModuleConfig.isBinSoldModalDisabled()

    // Pages further back in the visible conversation, and does nothing without an id.
    fun loadMoreMessages() {
        visibleConversationId.value?.let {
            loadMessagesUseCase.loadMoreMessages(it)
        }
    }

    fun loadPaymentProperties() {
        loadPaymentPropertiesUseCase.loadPaymentProperties()
    }

    fun onCancelledPaymentRequest() {
        openPaymentRequestUseCase.resetCancelPaymentAction()
    }

    // Both branches need successfully loaded messages. Otherwise the click is dropped entirely,
    // including the experiment event. The experiment events differ only by name; the dismiss
    // branch additionally persists the dismissal through the banner controller.
    fun onCarInspectionBannerClicked(action: CarInspectionBannerAction) {
        if (action == CarInspectionBannerAction.InterestedAction) {
            getMessagesForConversation()?.let { messages ->
                experimentTracker.track(
                    "chat_car_inspection_banner_clicked",
                    luckyNumber,
                    mapOf("has_seen_car_inspection_banner_in_chat" to true)
                )
                carInspectionAnalytics.sendBannerInterestClickEvent(messages.ad)
            }
        } else if (action == CarInspectionBannerAction.DismissedAction) {
            getMessagesForConversation()?.let { messages ->
                experimentTracker.track(
                    "chat_dismissed_car_inspection_banner",
                    luckyNumber,
                    mapOf("has_seen_car_inspection_banner_in_chat" to true)
                )
                carInspectionAnalytics.sendDismissBannerEvent(messages.ad)
                carInspectionBannersUseCase.dismissCarInspectionBanner(messages.ad)
            }
        }
    }

    // Runs from setConversationId and also when the loaders call back on this listener, for
    // instance after refreshConversations. Each run replaces visibleConversation with whatever the
    // repository holds for the current id, updates the analytics dimensions and reloads the image
    // entries.
    override fun onConversationLoaded() {
        visibleConversationId.value?.let {
            visibleConversation = conversationRepo.getConversation(it)
            chatAnalyticsHelper.setCustomDimensions(conversation = visibleConversation)
            shareImageUseCase.loadImageEntries(it)
        }
    }

    fun onDAC7BannerClosed() = dac7BannerUseCase.setDAC7BannerClosed()

    fun onDeleteConversationsHandled() {
        deleteConversationUseCase.resetDeleteConversationsAction()
    }

    // Returns null without calling the use case when no id is set; the closed state is stored per
    // conversation.
    fun onFirstTimeDiscountBannerClosed() = visibleConversationId.value?.let {
        firstTimeDiscountBannerUseCase.setFirstTimeDiscountBannerClosed(conversationId = it)
    }

    // Sets the flow to Chat before sending, so this event is not tagged with the Payment flow left
    // behind by trackStartPayment.
    fun onFirstTimeDiscountBannerShown() {
        chatAnalyticsHelper.apply {
            setFlow(SingleConversationAnalyticsHelper.Flow.Chat)
            trackPaymentEvent("FirstTimeDiscountBannerDisplayed", "")
        }
    }

    fun onImageShared() {
        shareImageUseCase.resetImageSharing()
    }

    fun onLargeItemsBannerClicked() {
        chatAnalyticsHelper.trackPaymentEvent("BrengerShippingBannerClicked", "")
    }

    // The close event is sent even when no ad is loaded; the closed state is saved only when an ad
    // is present, keyed by its item id.
    fun onLargeItemsBannerClosed() {
        chatAnalyticsHelper.trackPaymentEvent("LargeItemBannerClosed", "")
        getMessagesForConversation()?.ad?.let { ad ->
            largeItemDeliveryBannerUseCase.setLargeItemsBannerClosed(itemId = ad.itemId)
        }
    }

    fun onLargeItemsBannerShown() =
        chatAnalyticsHelper.trackPaymentEvent("BrengerShippingBannerDisplayed", "")

    fun onLargeItemsModalShown() = largeItemDeliveryBannerUseCase.setModalShown()

    fun onMessagePosted() {
        sendMessageUseCase.resetMessageToPost()
    }

    fun onOpenPaymentRequestHandled() =
        openPaymentRequestUseCase.resetOpenPaymentRequestAction()

    fun onPaymentRequestSubmitted() = submitPaymentRequestUseCase.onPaymentRequestSubmitted()

    fun onSmartSuggestionClicked(messageAction: MessageAction) {
        visibleConversationId.value?.let {
            smartSuggestionHelper.onSmartSuggestionClicked(it, messageAction)
        }
    }

    // Uses setValue, so it must be called on the main thread. It only takes effect while
    // openBuyerCheckoutNextAction is observed.
    fun openBuyerCheckout(message: Message, intent: Intent) {
        openBuyerCheckoutInputs.value = NavigationInput(message, intent)
    }

    // The address goes to the visible conversation together with the server time delta, using 0 if
    // the delta has not arrived.
    fun postAddressMessage(address: UserAddress) {
        visibleConversationId.value?.let {
            val serverTimeDelta = serverTime.value ?: 0L
            sendMessageUseCase.postAddressMessage(it, address, serverTimeDelta)
        }
    }

    /** Remember unsent message for conversation. */
    fun putUnsentMessageForConversation(conversationId: String? = visibleConversationId.value, unsentMessage: String?) {
        // A null conversation id stores nothing. A null draft is stored as an empty string, so the
        // key stays present in the shared map.
        conversationId?.let {
            unsentMessages[it] = unsentMessage ?: ""
        }
    }

    // Passes this ViewModel as the listener, which leads back to onConversationLoaded.
    fun refreshConversations(all: Boolean) {
        loadConversationsUseCase.loadConversations(all, this)
    }

    // Ignored while no conversation id is set.
    fun refreshMessages() {
        visibleConversationId.value?.let {
            loadMessagesUseCase.refreshMessages(it)
        }
    }

    /** Removes the given images from the image cache. */
    fun removeImagesFromCache(removedImages: ArrayList<SharedImage>) {
        // Does nothing when the cache has not been loaded or holds no data.
        imageEntryCache.value?.data?.removeImageEntryCache(removedImages)
    }

    // Ignored while no conversation id is set.
    fun resendMessage(message: Message) {
        visibleConversationId.value?.let {
            sendMessageUseCase.resendMessage(it, message)
        }
    }

    fun resubscribeAndStartPaymentRequestCommand() {
        openPaymentRequestUseCase.resubscribeAndStartPaymentRequestCommand()
    }

    fun resubscribeAndSubmitPaymentRequestCommand() {
        openPaymentRequestUseCase.resubscribeAndSubmitPaymentRequestCommand()
    }

    // Ignored while no conversation id is set.
    fun retrySendingImageMessage(imageMessage: Message, otherParticipantName: String, senderId: String) {
        visibleConversationId.value?.let {
            shareImageUseCase.retrySendingImageMessage(it, imageMessage, otherParticipantName, senderId)
        }
    }

    /** Sends the user's chat input to the visible conversation. */
    fun sendChatInput(text: String, imageUrls: List<String>?) {
        // The stored draft is removed before sending, so the next getUnsentMessageForConversation
        // returns null. The keyword check treats an unknown conversation as not-buyer and passes a
        // null total when messages are not in a successful state.
        visibleConversationId.value?.let { conversationId ->
            val serverTimeDelta = serverTime.value ?: 0L
            unsentMessages.remove(conversationId)

            val isBuyer = visibleConversation?.amIBuyer() ?: false
            val totalMessages = getMessagesForConversation()?.totalCount
            messageKeywordHelper.checkForKeywords(text, isBuyer, totalMessages)

            sendMessageUseCase.sendChatInput(conversationId, text, imageUrls, serverTimeDelta)
        }
    }

    /** Sends the images at the given file path uris to the visible conversation. */
    fun sendImageFromUris(filePathUris: List<String>, otherParticipantName: String) {
        // Ignored while no conversation id is set.
        visibleConversationId.value?.let {
            shareImageUseCase.sendImageFromUris(it, filePathUris, otherParticipantName)
        }
    }

    fun sendImageSharedFromExternalSource(filePath: String, externalUri: String, otherParticipantName: String, currentUserId: String) {
        // Also hands over the current messages, which are null unless the last load succeeded.
        visibleConversationId.value?.let {
            shareImageUseCase.sendImageSharedFromExternalSource(it, filePath, externalUri, otherParticipantName, currentUserId, getMessagesForConversation())
        }
    }

    // The id must be set before onConversationLoaded runs, because that method reads it back from
    // visibleConversationId. The new value also reaches SmartSuggestionHelper through the shared
    // LiveData.
    fun setConversationId(cId: String) {
        visibleConversationId.value = cId
        onConversationLoaded()
    }

    fun shouldShowDAC7Banner() = dac7BannerUseCase.shouldShowDAC7Banner()

    // Passes a null ad while no conversation is visible; the use case decides what that means.
    fun shouldShowLargeItemsBanner() =
        largeItemDeliveryBannerUseCase.shouldShowBanner(ad = visibleConversation?.ad)

    fun shouldShowLargeItemsModal() = largeItemDeliveryBannerUseCase.shouldShowModal()

    // Forwards every argument unchanged; the conversation id comes from the caller, not from
    // visibleConversationId.
    override fun showDownloadedImage(cId: String, imageMessage: Message, otherParticipantName: String, event: DownloadEvent, paidAd: Boolean) {
        shareImageUseCase.showDownloadedImage(cId, imageMessage, otherParticipantName, event, paidAd)
    }

    /** Starts the KYC onboarding from the high KYC banner. */
    fun startOnboardingFromHighKYCBanner() = loadKYCStateUseCase.startOnboarding()

    /** Opens a payment proposal. */
    fun startPaymentProposal(shouldOpenAsBottomSheet: Boolean = false) {
        openPaymentProposalUseCase.openPaymentProposal(shouldOpenAsBottomSheet)
    }

    fun startPaymentRequestCommand(paymentRequestType: PaymentRequestType) {
        openPaymentRequestUseCase.startPaymentRequestCommand(paymentRequestType)
    }

    fun startSubmitPaymentRequestCommand(paymentRequestType: PaymentRequestType) {
        openPaymentRequestUseCase.submitPaymentRequestCommand(paymentRequestType)
    }

    /**
     * Submits a payment request for the given proposal, leaving out its shipping data when that is empty.
     */
    fun submitPaymentRequestWithNoShipping(paymentProposal: PaymentProposal) {
        // Mark the open payment request action as handled first.
        onOpenPaymentRequestHandled()

        // The open-payment-request action is reset even when no id is set and nothing is
        // submitted. Empty shipping is sent as null, and the adaptive price flag is always false
        // on this path.
        visibleConversationId.value?.let { conversationId ->
            val itemCost = paymentProposal.getItemCost()
            val shipping = paymentProposal.shipping.takeIf { it.isNotEmpty() }
            val paymentProposalId = paymentProposal.paymentProposalId
            val isAdaptivePriceUsed = false
            submitPaymentRequestUseCase.submitPaymentRequest(SubmitPaymentRequestUseCase.Input(conversationId, itemCost, shipping, paymentProposalId, isAdaptivePriceUsed))
        }
    }

    // Compared by equality in onCarInspectionBannerClicked. Any other subclass added here would be
    // silently ignored there.
    sealed class CarInspectionBannerAction {
        object InterestedAction : CarInspectionBannerAction()
        object DismissedAction : CarInspectionBannerAction()
    }

    // Property initializers run in declaration order, so this and the banner fields below rely on
    // conversations and messages being declared above them. Each successful conversations emission
    // switches to a new source from the KYC use case.
    val isHighKycBannerNeeded = conversations.filter {
        it?.status == ResourceStatus.SUCCESS
    }.switchMap {
        loadKYCStateUseCase.isHighKycBannerNeeded()
    }

    /**
     * emits [CarInspectionBannerController.shouldShowCarInspectionBanner]
     */
    val carInspectionBanner: LiveData<Boolean> = run {
        // Used as a mediator through addSource. The shown event is sent only while the result has
        // no value yet, so it fires only on the first evaluation. For example, a first result of
        // false followed by true sends no shown event.
        val result = ViewEventStream<Boolean>()
        result.addSource(messages) { messages ->
            if (messages.status == ResourceStatus.SUCCESS) {
                messages.data?.ad?.let { ad ->
                    val showCarInspection = carInspectionBannersUseCase.shouldShowCarInspectionBanner(visibleConversation?.amIBuyer() ?: false, ad)
                    if (showCarInspection && result.value == null) {
                        carInspectionAnalytics.sendBannerShownEvent(ad)
                    }
                    result.value = showCarInspection
                }
            }
        }
        // The mediator's source runs only while the distinct wrapper is observed, and repeated
        // equal values are not re-emitted.
        result.distinctUntilChanged()
    }

    /**
     * emits [CarInspectionBannerController.shouldShowCarInspectionSheet]
     */
    val carInspectionSheet: LiveData<Boolean> = run {
        // Unlike the neighbouring fields, this uses a plain MediatorLiveData. Loads without an ad
        // leave the previous value in place.
        val result = MediatorLiveData<Boolean>()
        result.addSource(messages) { messages ->
            if (messages.status == ResourceStatus.SUCCESS) {
                messages.data?.ad?.let { ad ->
                    result.value = carInspectionBannersUseCase.shouldShowCarInspectionSheet(visibleConversation?.amIBuyer() ?: false, ad)
                }
            }
        }
        result.distinctUntilChanged()
    }

    /**
     * Emits whether the ad of the loaded messages is a large item.
     */
    val shouldShowLargeItemStep2Button: LiveData<Boolean> = run {
        val result = ViewEventStream<Boolean>()
        result.addSource(messages) { messages ->
            if (messages.status == ResourceStatus.SUCCESS) {
                // False when the data or its ad is missing. Non-success states emit nothing.
                result.value = messages.data?.ad?.isLargeItem ?: false
            }
        }
        result.distinctUntilChanged()
    }

    /**
     * Emits whether the shipping promotion banner with first time discount information should be shown.
     */
    val shouldShowFirstTimeDiscountBanner: LiveData<Boolean> = run {
        val result = ViewEventStream<Boolean>()
        result.addSource(messages) { messages ->
            if (messages.status == ResourceStatus.SUCCESS) {
                // The buyer id is saved on every successful load, before the banner check. When
                // the ad is null or the use case declines, nothing is emitted and the previous
                // value remains.
                messages.data?.let { messages ->
                    firstTimeDiscountBannerUseCase.saveBuyerId(messages.buyerId)
                    if (messages.ad != null && firstTimeDiscountBannerUseCase.shouldShowFirstTimeDiscountBanner(messages)) {
                        result.value = messages.bannerInfo?.showShippingPromotionBanner
                    }
                }
            }
        }
        result.distinctUntilChanged()
    }

    companion object {
        /**
         * Keyed by conversation id and held in the companion, so all instances share it for the
         * life of the process. It is not emptied when a ViewModel is cleared.
         */
        private val unsentMessages: MutableMap<String, String> = mutableMapOf()
        /**
         * Clears the cache of unsent messages.
         */
        @VisibleForTestingMarker
        fun clearUnsentMessages() {
            // Drops the drafts of every conversation, not just the visible one.
            unsentMessages.clear()
        }
    }
}
