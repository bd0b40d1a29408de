/*
 * Drives message loading for one conversation at a time. loadMoreMessages and refreshMessages
 * store a request made of a conversation id and an offset, and messages switches to the
 * repository's LiveData for that request. ad and sellerResponseStatus are derived from each
 * messages emission, and the next page's offset comes from the last Messages that loaded
 * successfully. The request LiveData must be declared before messages, because property
 * initializers run in order and the switchMap reads it.
 */
package nl.brisabex.android.chat.usecase

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.switchMap
import androidx.lifecycle.map

import com.evtetec.android.core.datamodel.resource.Resource
import com.evtetec.android.core.datamodel.resource.ResourceStatus
import com.evtetec.android.core.utils.livedata.AbsentLiveData

import nl.brisabex.android.chat.ConversationRepo
import nl.brisabex.android.chat.cannedmsg.SellerResponseStateHelper
import nl.brisabex.android.datamodel.chat.Messages

class LoadMessagesUseCase(
    private val conversationRepo: ConversationRepo,
) {

    /**
     * Holds the latest request. As a data class, two requests for the same conversation and offset
     * compare equal.
     */
    private val loadMessagesRequest = MutableLiveData<LoadMessagesRequest>()

    /**
     * Only a SUCCESS resource counts as loaded, so while a load is running or after an error,
     * loadMoreMessages falls back to offset 0.
     */
    private fun getMessagesForConversation(): Messages? {
        return if (messages.value?.status == ResourceStatus.SUCCESS) {
            messages.value?.data
        } else {
            null
        }
    }

    private fun getSellerResponseStatusInMessages(messagesRes: Resource<out Messages>): SellerResponseStateHelper.SellerResponseStatus {
        val conversationId: String? = loadMessagesRequest.value?.conversationId
        val conversation = conversationId?.let { conversationRepo.getConversation(it) }
        return SellerResponseStateHelper().getSellerResponseStatusInMessages(messagesRes, conversation)
    }

    /**
     * Loads more messages for the specified [conversationId].
     *
     * If no messages are loaded already, it will load the initial batch.
     */
    fun loadMoreMessages(conversationId: String) {
        getMessagesForConversation()
            .apply {
                // For example, a loaded batch with offset 20 and limit 20 yields a request at
                // offset 40.
                loadMessagesRequest.value = if (this == null) {
                    // Load first batch
                    LoadMessagesRequest(conversationId, offset = 0)
                } else {
                    // Load next batch
                    LoadMessagesRequest(conversationId, offset = offset + limit)
                }
            }
    }

    fun refreshMessages(conversationId: String) {
        val result = LoadMessagesRequest(conversationId, offset = 0)
        // Skips a repeat refresh of the same conversation at offset 0 while it is still loading,
        // which also skips marking it as read again.
        if (result == loadMessagesRequest.value && messages.value?.status == ResourceStatus.LOADING) {
            return
        }

        loadMessagesRequest.value = result
        conversationRepo.markConversationAsRead(conversationId)
    }

    val messages: LiveData<Resource<Messages>> = loadMessagesRequest.switchMap {
        if (it != null) {
            conversationRepo.getMessages(conversationId = it.conversationId, offset = it.offset)
        } else {
            // There is no conversation id selected
            AbsentLiveData.create()
        }
    }

    val ad = messages.map {
        if (it.status == ResourceStatus.SUCCESS) {
            it.data?.ad
        } else {
            // No messages has been loaded and thus also no ad
            null
        }
    }

    val sellerResponseStatus = messages.map {
        getSellerResponseStatusInMessages(it)
    }

    private data class LoadMessagesRequest(
        val conversationId: String,
        val offset: Int,
    )
}
