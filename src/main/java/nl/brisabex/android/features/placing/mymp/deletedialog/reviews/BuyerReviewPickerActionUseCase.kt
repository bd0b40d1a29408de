package nl.brisabex.android.features.placing.mymp.deletedialog.reviews

import com.evtetec.android.core.datamodel.mymp.reviews.BuyerDetails
import com.evtetec.android.core.datamodel.mymp.reviews.LastMessage
import nl.brisabex.android.datamodel.chat.Conversation
import nl.brisabex.android.datamodel.chat.Conversations
import nl.brisabex.android.datamodel.chat.Message
import nl.brisabex.android.mpapi.BffApiService
import unnamed.AppResourceIds
import unnamed.BidDateFormatter
import unnamed.SVipDeleteAction

/**
 * Use case to decide if a buyer review picker should be shown, and what data to display.
 * @param bidDateFormatter To format the date of the last message.
 * @param bffApiService To fetch the conversations for an ad.
 */
class BuyerReviewPickerActionUseCase(
    private val bidDateFormatter: BidDateFormatter,
    private val bffApiService: BffApiService,
) {

    suspend fun getReviewAction(adId: String): SVipDeleteAction {
        // A failed response or a missing body gives an empty list, which ends as Dialog
        // rather than an error.
        val conversations = bffApiService.getConversationsForAd(adId)
            .takeIf { it.isSuccessful }
            ?.body()
            .allConversations

        return when {
            // A paid conversation takes precedence, so the buyer list is never returned once any
            // conversation is paid, even if others exist.
            conversations.hasPaidViaInAppTransaction() -> SVipDeleteAction.Confirmation

            conversations.isNotEmpty() -> SVipDeleteAction.WithBuyerReviews(
                buyerDetails = conversations.map { it.toBuyerDetails() }
            )

            else -> SVipDeleteAction.Dialog
        }
    }

    private fun Conversation.toBuyerDetails(): BuyerDetails = BuyerDetails(
        otherParticipantName = this.otherParticipantName,
        conversationId = this.id,
        adId = this.itemId,
        lastMessage = LastMessage(
            stateIcon = if (this.lastMessage!!.isMine) {
                // Read is checked before sending status. Any other status, and messages not sent
                // by the user, fall back to the sent icon.
                if (this.lastMessage!!.isRead) {
                    AppResourceIds.DrawableIds.message_read
                } else if (this.lastMessage!!.sendingStatus == Message.SendingStatus.SYNCED) {
                    AppResourceIds.DrawableIds.message_synced
                } else if (this.lastMessage!!.sendingStatus == Message.SendingStatus.SENT) {
                    AppResourceIds.DrawableIds.message_sent
                } else {
                    AppResourceIds.DrawableIds.message_sent
                }
            } else {
                AppResourceIds.DrawableIds.message_sent
            },
            messagePreview = this.lastMessage!!.text.orEmpty(),
            responseDate = bidDateFormatter.formatMessageDate(this.lastMessage!!.receivedDate),
        ),
    )

    /**
     * Exact, case-sensitive match against PAID. A missing payment request counts as unpaid.
     */
    private fun List<Conversation>.hasPaidViaInAppTransaction(): Boolean =
        any { conversation ->
            conversation.latestPaymentRequest?.status == PAID
        }

    /**
     * Null Conversations or a null list both become empty.
     */
    private val Conversations?.allConversations: List<Conversation>
        get() = this?.conversations.orEmpty()

    companion object {
        private const val PAID = "PAID"
    }
}
