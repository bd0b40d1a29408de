/*
 * Turns loaded messages into the smart suggestions for the visible conversation, and carries out a
 * tapped suggestion. The list is recomputed on each messages emission: messageActionHelper narrows
 * the actions by the user's buyer role, then they are narrowed to three link types. A click is
 * dispatched on its link type. Text to post goes out through one of two SingleLiveEvents, a ULINK
 * key starts the matching payment, review, shipping or overview use case, an external link opens
 * the browser, and anything else goes to ActionPerformer. The visible conversation id is read, not
 * observed, so it must be set before messages arrive.
 */
package nl.brisabex.android.chat.suggestion

import androidx.lifecycle.LiveData
import androidx.lifecycle.map
import com.evtetec.android.core.datamodel.resource.Resource
import nl.brisabex.android.utils.BrowserUtils
import com.evtetec.android.core.utils.viewmodel.SingleLiveEvent
import nl.brisabex.android.chat.ConversationRepo
import nl.brisabex.android.chat.MessageActionHelper
import nl.brisabex.android.chat.MessageActionHelper.LinkType
import nl.brisabex.android.chat.MessageActionHelper.PostMessageAction
import nl.brisabex.android.chat.SupportedMessageActionsToDisplay.MARK_AS_SHIPPED
import nl.brisabex.android.chat.SupportedMessageActionsToDisplay.RELEASE_MONEY
import nl.brisabex.android.chat.SupportedMessageActionsToDisplay.REVIEW_USER
import nl.brisabex.android.chat.SupportedMessageActionsToDisplay.SEND_PAYMENT_PROPOSAL
import nl.brisabex.android.chat.SupportedMessageActionsToDisplay.SEND_PAYMENT_PROPOSAL_WITH_ESCROW
import nl.brisabex.android.chat.SupportedMessageActionsToDisplay.SEND_PAYMENT_REQUEST
import nl.brisabex.android.chat.SupportedMessageActionsToDisplay.SEND_PAYMENT_REQUEST_WITH_ESCROW
import nl.brisabex.android.chat.SupportedMessageActionsToDisplay.TRANSACTION_OVERVIEW
import nl.brisabex.android.chat.payment.request.PaymentRequestType
import nl.brisabex.android.chat.usecase.LoadMessagesUseCase
import nl.brisabex.android.chat.usecase.MarkAsShippedUseCase
import nl.brisabex.android.chat.usecase.OpenPaymentOverviewUseCase
import nl.brisabex.android.chat.usecase.OpenPaymentProposalUseCase
import nl.brisabex.android.chat.usecase.OpenPaymentRequestUseCase
import nl.brisabex.android.chat.usecase.ReleasePaymentUseCase
import nl.brisabex.android.chat.usecase.ReviewsUseCase
import nl.brisabex.android.config.FeatureMatrix
import nl.brisabex.android.datamodel.action.ActionPerformer
import nl.brisabex.android.datamodel.chat.MessageAction
import com.evtetec.android.core.datamodel.chat.message.MessageActionLinkData
import nl.brisabex.android.datamodel.chat.Messages
import nl.brisabex.android.datamodel.chat.payment.PaymentProposal

class SmartSuggestionHelper constructor(
    private val visibleConversationId: LiveData<String>,
    private val conversationRepo: ConversationRepo,
    private val loadMessagesUseCase: LoadMessagesUseCase,
    private val openPaymentRequestUseCase: OpenPaymentRequestUseCase,
    private val reviewsUseCase: ReviewsUseCase,
    private val releasePaymentUseCase: ReleasePaymentUseCase,
    private val markAsShippedUseCase: MarkAsShippedUseCase,
    private val openPaymentOverviewUseCase: OpenPaymentOverviewUseCase,
    private val openPaymentProposalUseCase: OpenPaymentProposalUseCase,
    private val messageActionHelper: MessageActionHelper,
) {
    /**
     * Re-exposed so that whoever observes this helper can react to payment-proposal openings
     * without holding the use case.
     */
    val openPaymentProposalCommand = openPaymentProposalUseCase.openPaymentProposalCommand
    val postMessageAction = SingleLiveEvent<MessageAction>()
    /**
     * Receives POST_MESSAGE actions that ask the seller for a payment request, instead of
     * postMessageAction.
     */
    val oldPaymentProposalMessageAction = SingleLiveEvent<MessageAction>()

    /**
     * map only runs again when messages emit. A change of visible conversation alone does not
     * refresh the list until the next messages update.
     */
    val smartSuggestionList: LiveData<List<MessageAction>?> =
        loadMessagesUseCase.messages.map { getSupportedSmartSuggestions(it) }

    /**
     * Extracts the valid smart suggestions with a supported link type from the messages resource.
     * Returns null when the messages, the visible conversation or its action list are missing.
     */
    private fun getSupportedSmartSuggestions(messagesRes: Resource<Messages>?): List<MessageAction>? {
        val messages = messagesRes?.data
        val messageActionList = messages?.actions ?: return null
        val conversationId = visibleConversationId.value ?: return null
        // This also yields null when the repo does not know the visible conversation, a case the
        // KDoc above does not list.
        val conversation = conversationRepo.getConversation(conversationId) ?: return null
        val validMessageActions =
            messageActionHelper.getValidActions(conversation.amIBuyer(), messageActionList)
        // The result can be an empty list, which differs from null, when no valid action has a
        // supported link type.
        return validMessageActions.filter { isSupportedLinkType(it) }
    }

    private fun isSupportedLinkType(messageAction: MessageAction): Boolean {
        // Actions with any other link type are dropped here, so the else branch of
        // onSmartSuggestionClicked handles only actions that did not come through this list.
        return messageAction.linkType == LinkType.POST_MESSAGE.link
                || messageAction.linkType == LinkType.ULINK.link
                || messageAction.linkType == LinkType.EXTERNAL_BROWSE.link
    }

    /**
     * Only the first entry of linkData.actions is checked. For example,
     * [ASK_SELLER_FOR_PAYMENT_REQUEST, other] gives true only while hasPaymentsInMessaging is on;
     * with the flag off the action is posted as plain text.
     */
    private fun isPaymentProposalSmartSuggestion(linkData: MessageActionLinkData):Boolean{
        val actions = linkData.actions ?: return false
        return actions.firstOrNull()?.let {
            FeatureMatrix.instance().hasPaymentsInMessaging && (it == PostMessageAction.ASK_SELLER_FOR_PAYMENT_REQUEST.action || it == PostMessageAction.ASK_SELLER_FOR_PAYMENT_REQUEST_WITH_ESCROW.action)
        } ?: false
    }

    fun onSmartSuggestionClicked(conversationId: String, messageAction: MessageAction) {
        when (messageAction.linkType) {
            LinkType.POST_MESSAGE.link -> {
                when {
                    // This branch is checked first, so even a payment-request ask with empty text
                    // is ignored.
                    messageAction.linkData?.text.isNullOrEmpty() -> {
                        // ignore, there is no text to post!
                    }

                    // let yields null when linkData is null, hence the comparison with true.
                    messageAction.linkData?.let { isPaymentProposalSmartSuggestion(it)} == true -> {
                        oldPaymentProposalMessageAction.value = messageAction
                    }
                    else -> {
                        postMessageAction.value = messageAction
                    }
                }
            }

            LinkType.ULINK.link -> {
                val targetULink = messageActionHelper.getKeyFromULink(messageAction.link)
                // A null or empty key returns from the whole method, so trackEvent below is
                // skipped. A non-empty key that matches no branch does nothing but is still
                // tracked.
                when (targetULink?.takeIf { it.isNotEmpty() } ?: return) {
                    // The Boolean argument selects escrow: false here, true in the next branch.
                    SEND_PAYMENT_PROPOSAL.action ->
                        openPaymentProposalUseCase.openPaymentProposal(false)

                    SEND_PAYMENT_PROPOSAL_WITH_ESCROW.action ->
                        openPaymentProposalUseCase.openPaymentProposal(true)

                    // The request is built for the conversationId argument, not for the visible
                    // conversation.
                    SEND_PAYMENT_REQUEST.action ->
                        openPaymentRequestUseCase.startPaymentRequestCommand(
                            PaymentRequestType.getMessageActionPaymentRequestType(
                                conversationId,
                                PaymentProposal.initiallyWithEscrow(false)
                            )
                        )

                    SEND_PAYMENT_REQUEST_WITH_ESCROW.action ->
                        openPaymentRequestUseCase.startPaymentRequestCommand(
                            PaymentRequestType.getMessageActionPaymentRequestType(
                                conversationId,
                                PaymentProposal.initiallyWithEscrow(true)
                            )
                        )

                    REVIEW_USER.action ->
                        reviewsUseCase.startReview()

                    // The raw link is passed on unchanged, as in the next two branches.
                    RELEASE_MONEY.action ->
                        releasePaymentUseCase.releasePayment(messageAction.link)

                    MARK_AS_SHIPPED.action ->
                        markAsShippedUseCase.markAsShipped(messageAction.link)

                    TRANSACTION_OVERVIEW.action ->
                        openPaymentOverviewUseCase.openPaymentOverview(messageAction.link)
                }
            }

            LinkType.EXTERNAL_BROWSE.link -> {
                // An empty or null link opens nothing, but the click is still tracked.
                if (!messageAction.link.isNullOrEmpty()) {
                    BrowserUtils.openUrlInBrowser(messageAction.link)
                }
            }

            else -> ActionPerformer().performAction(messageAction, null, null)
        }

        // This runs on every path except a ULINK with no usable key, including POST_MESSAGE
        // actions whose text was empty.
        messageAction.trackEvent("onClick")
    }
}
