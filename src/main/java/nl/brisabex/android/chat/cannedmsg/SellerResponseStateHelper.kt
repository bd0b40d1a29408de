package nl.brisabex.android.chat.cannedmsg

import com.evtetec.android.core.datamodel.resource.Resource
import com.evtetec.android.core.datamodel.resource.ResourceStatus
import nl.brisabex.android.datamodel.chat.Conversation
import nl.brisabex.android.datamodel.chat.Message
import nl.brisabex.android.datamodel.chat.Messages

/**
 * Tells the buyer of a conversation whether the seller has answered yet; canned messages are offered
 * while he has not.
 */
class SellerResponseStateHelper {

    enum class SellerResponseStatus {
        UNKNOWN,
        NOT_RESPONDED,
        RESPONDED,
    }

    /**
     * UNKNOWN while the messages are not loaded, when the conversation is unknown or when the
     * current user is the seller.
     */
    fun getSellerResponseStatusInMessages(messagesRes: Resource<out Messages>, conversation: Conversation?): SellerResponseStatus {
        val messages = messagesRes.data?.messages
        if (messagesRes.status != ResourceStatus.SUCCESS || messages == null || conversation == null || !conversation.amIBuyer()) {
            return SellerResponseStatus.UNKNOWN
        }
        return if (messages.any { it.sender == Message.Sender.OTHER }) {
            SellerResponseStatus.RESPONDED
        } else {
            SellerResponseStatus.NOT_RESPONDED
        }
    }
}
