/*
 * Loads conversations whenever a request is posted and turns the repository's id-keyed map into an
 * array sorted by last received message. It also notifies the request's listener on success. The
 * request LiveData holds the listener and the background flag that later reads use. Results flow
 * only while conversations is observed.
 */
package nl.brisabex.android.chat.usecase

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.map
import androidx.lifecycle.switchMap
import com.evtetec.android.core.datamodel.resource.Resource
import com.evtetec.android.core.datamodel.resource.ResourceStatus
import com.evtetec.android.core.utils.livedata.AbsentLiveData
import nl.brisabex.android.chat.ConversationRepo
import nl.brisabex.android.datamodel.chat.Conversation
import java.util.Date

class LoadConversationsUseCase(private val conversationRepo: ConversationRepo) {

    private val loadConversationsRequest = MutableLiveData<LoadConversationsRequest>()
    private val conversationsMap: LiveData<Resource<Map<String, Conversation>>> =
        loadConversationsRequest.switchMap { request ->
            if (request != null) {
                // Each call creates a new request object, so identical arguments still re-trigger
                // the switch and replace the previous repository source.
                conversationRepo.getConversations()
            } else {
                AbsentLiveData.create()
            }
        }

    val conversations: LiveData<Resource<Array<Conversation>>?> =
        conversationsMap.map { resource ->
            if (resource.status == ResourceStatus.SUCCESS) {
                // Runs before the array is built and emitted, so the listener fires ahead of
                // observers of conversations, and it fires again on every SUCCESS emission.
                loadConversationsRequest.value?.conversationLoadedListener?.onConversationLoaded()
            }
            getReceivedConversationsAsArray(resource)
        }

    private fun getReceivedConversationsAsArray(
        conversationsMapRes: Resource<out Map<String, Conversation>>?,
    ): Resource<Array<Conversation>>? {
        if (conversationsMapRes == null) {
            return null
        }
        return when (conversationsMapRes.status) {
            // A SUCCESS resource must carry its map. ERROR and LOADING are recreated by the
            // no-argument factories, so any data they held is not passed on.
            ResourceStatus.SUCCESS -> Resource.success(getSortedConversationArray(conversationsMapRes.data!!))
            ResourceStatus.ERROR -> Resource.error()
            ResourceStatus.LOADING -> Resource.loading()
        }
    }

    private fun getSortedConversationArray(conversations: Map<String, Conversation>): Array<Conversation> {
        val array = conversations.values.toTypedArray<Conversation>()
        // The object-array sort is stable, so conversations with equal dates keep the map's value
        // order.
        array.sortWith { conversation1, conversation2 ->
            compareLastReceived(conversation1, conversation2)
        }
        return array
    }

    // Newest last message first; conversations without a received date go last.
    private fun compareLastReceived(conversation1: Conversation?, conversation2: Conversation?): Int {
        val lastReceived1: Date? = conversation1?.lastMessage?.receivedDate
        val lastReceived2: Date? = conversation2?.lastMessage?.receivedDate
        return when {
            // Example: received dates 10:00, none and 12:00 sort to 12:00, 10:00, none; two
            // missing or equal dates compare as 0.
            lastReceived1 == lastReceived2 -> 0
            lastReceived1 == null -> 1
            lastReceived2 == null -> -1
            else -> lastReceived2.compareTo(lastReceived1)
        }
    }

    /**
     * Reflects only the latest request; false before any request.
     */
    val isConversationRequestedFromBackground: Boolean
        get() = loadConversationsRequest.value?.fromBackgroundRefresh ?: false

    fun loadConversations(
        fromBackgroundRefresh: Boolean,
        conversationLoadedListener: ConversationLoadedListener,
    ) {
        loadConversationsRequest.value = LoadConversationsRequest(fromBackgroundRefresh, conversationLoadedListener)
    }

    private class LoadConversationsRequest(
        val fromBackgroundRefresh: Boolean,
        val conversationLoadedListener: ConversationLoadedListener,
    )

    interface ConversationLoadedListener {
        fun onConversationLoaded()
    }
}
