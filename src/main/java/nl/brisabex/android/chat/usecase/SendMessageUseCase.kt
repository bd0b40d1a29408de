/*
 * Builds chat messages and posts them through ConversationRepo. Each public send method stores a
 * MessageToPost in messageToPost. messageSent switchMaps that value into the repository send call,
 * so each new value starts a new send. Once a new value arrives, messageSent stops following the
 * earlier send. resetMessageToPost stores null, which makes no call.
 */
package nl.brisabex.android.chat.usecase

import androidx.compose.runtime.internal.StabilityInferred
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.switchMap
import com.evtetec.android.core.datamodel.resource.Resource
import com.evtetec.android.core.utils.livedata.AbsentLiveData
import nl.brisabex.android.chat.ConversationRepo
import nl.brisabex.android.chat.MessageAttachmentUtils
import nl.brisabex.android.datamodel.UserAddress
import nl.brisabex.android.datamodel.chat.Message

@StabilityInferred(parameters = 0)
class SendMessageUseCase(
    private val conversationRepo: ConversationRepo,
) {

    /**
     * Bundles the arguments of one send call so they reach the repository together.
     */
    private class MessageToPost(
        val conversationId: String,
        val message: Message,
        val actions: List<String>?,
        val isNewMessage: Boolean,
    )

    private var messageToPost = MutableLiveData<MessageToPost>()

    /**
     * Call the POST message api.
     */
    val messageSent: LiveData<Resource<Message>> = messageToPost.switchMap { mMessageToPost ->
        if (mMessageToPost != null) {
            // Each non-null value triggers one repository call, and isNewMessage tells a first
            // send from a retry.
            conversationRepo.sendMessageForConversation(
                mMessageToPost.conversationId,
                mMessageToPost.message,
                mMessageToPost.actions,
                mMessageToPost.isNewMessage,
            )
        } else {
            AbsentLiveData.create()
        }
    }

    /**
     * Sends the new address to the endpoint, with the address added as an attachment of the message.
     */
    fun postAddressMessage(conversationId: String, address: UserAddress, serverTime: Long) {
        // The address text is trimmed, and the attachment is added to the message after it is
        // created.
        val addressText = MessageAttachmentUtils.getAddressTextMessage(address.completeAddress).trim()
        val message = conversationRepo.getNewMessage(addressText, serverTime)

        MessageAttachmentUtils.addAddressAsAttachmentType(message, address)
        // Nothing is posted if the resulting text is blank, for example when the address text
        // trims to empty.
        if (message.text.trim().isNotEmpty()) {
            messageToPost.value = MessageToPost(conversationId, message, null, true)
        }
    }

    /**
     * Resend a posted message.
     */
    fun resendMessage(conversationId: String, message: Message) {
        // Reposts the existing message unchanged, with no actions and isNewMessage false.
        messageToPost.value = MessageToPost(conversationId, message, null, false)
    }

    /**
     * Clear the pending message to post.
     */
    fun resetMessageToPost() {
        messageToPost.value = null
    }

    /**
     * Respond to the user clicking on the send button.
     */
    fun sendChatInput(conversationId: String, text: String, actions: List<String>? = null, serverTime: Long) {
        // Unlike the address path, blank text is not filtered here, and actions are passed through
        // as given.
        val message = conversationRepo.getNewMessage(text, serverTime)

        messageToPost.value = MessageToPost(conversationId, message, actions, true)
    }
}
