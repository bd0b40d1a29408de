/*
 * Wraps the conversation api calls so that each one returns LiveData that starts at loading and
 * later receives success or error from the Retrofit callback through postValue. Loaded
 * conversations sit in an insertion-ordered map. The first page of each conversation's messages is
 * kept with its LiveData, so a message being sent can be appended and shown before the server
 * answers. Every HTTP answer that goes through callback also refreshes the server clock offset
 * from its Date header. The shared maps are locked on themselves, because the callbacks can run on
 * other threads.
 */
package nl.brisabex.android.chat

import android.os.Handler
import android.os.Looper
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.evtetec.android.core.datamodel.SharedImage
import com.evtetec.android.core.datamodel.chat.PostMessage
import com.evtetec.android.core.datamodel.resource.Resource
import nl.brisabex.android.MpApplication
import nl.brisabex.android.chat.api.ConversationApiService
import nl.brisabex.android.datamodel.chat.Attachment
import nl.brisabex.android.datamodel.chat.Conversation
import nl.brisabex.android.datamodel.chat.Conversations
import nl.brisabex.android.datamodel.chat.Message
import nl.brisabex.android.datamodel.chat.Messages
import nl.brisabex.android.datamodel.chat.SharedImageMessage
import nl.brisabex.android.datamodel.chat.payment.PaymentRequest
import nl.brisabex.android.event.chat.ImageSharedEvent
import nl.brisabex.android.service.MyChatsController
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.MultipartBody
import okhttp3.RequestBody.Companion.asRequestBody
import org.koin.java.KoinJavaComponent
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response
import retrofit2.Retrofit
import java.io.File
import java.util.Date

/**
 * The conversations and messages of the current user. Conversations loaded from the api are kept in
 * memory, so the screens can look one up by id; images of a conversation are kept per conversation.
 */
open class ConversationRepo(
    private val apiService: ConversationApiService,
    private val myChatsController: MyChatsController,
) {

    /**
     * A LinkedHashMap keeps the order the server returned, so the copy that getConversations hands
     * out lists the conversations in that order.
     */
    private val conversations = LinkedHashMap<String, Conversation>()
    /**
     * One cache per conversation id, created on first use by imageEntryCache.
     */
    private val imageEntryCaches = HashMap<String, ImageEntryCache>()
    /**
     * Holds only first pages (offset 0). Each entry pairs the LiveData a screen observes with the
     * Messages object that screen shows, so sendMessageForConversation can add to that same object
     * and repost it.
     */
    private val loadedMessages = HashMap<String, Pair<MutableLiveData<Resource<Messages>>, Messages>>()
    /**
     * Starts at 0, so the device clock is used until an answer with a Date header arrives.
     */
    private val serverTimeDeltaData = MutableLiveData(0L)

    /** How far the server's clock is ahead of the device's, in milliseconds. */
    val serverTimeDelta: LiveData<Long> get() = serverTimeDeltaData

    /**
     * Reads only what the last getConversations call and later local updates left in memory. The
     * result is null for an id that was not in the last loaded list.
     */
    fun getConversation(conversationId: String): Conversation? = synchronized(conversations) {
        conversations[conversationId]
    }

    fun getConversations(): LiveData<Resource<Map<String, Conversation>>> {
        val result = MutableLiveData<Resource<Map<String, Conversation>>>(Resource.loading())
        // Only the first CONVERSATIONS_LIMIT (100) conversations are requested, from offset 0.
        apiService.getConversations(0, CONVERSATIONS_LIMIT).enqueue(
            callback(result) { body: Conversations? ->
                val received = body?.conversations.orEmpty()
                // The cache is replaced rather than merged, so conversations missing from this
                // answer disappear. The copy is taken inside the lock, so observers get a map that
                // later changes do not touch.
                val map = synchronized(conversations) {
                    conversations.clear()
                    received.forEach { conversations[it.id] = it }
                    LinkedHashMap(conversations)
                }
                // Falls back to the number received when the server sends no total. For example,
                // 37 conversations without a totalCount set the count to 37.
                myChatsController.totalConversationsCount = body?.totalCount ?: received.size
                map
            },
        )
        return result
    }

    fun getMessages(conversationId: String, offset: Int): LiveData<Resource<Messages>> {
        val result = MutableLiveData<Resource<Messages>>(Resource.loading())
        // Asks for pages of MESSAGES_LIMIT (20), so an offset of 40 asks for the third page.
        apiService.getMessages(conversationId, offset, MESSAGES_LIMIT).enqueue(
            callback(result) { body: Messages? ->
                (body ?: Messages().apply { this.offset = offset; this.limit = MESSAGES_LIMIT }).also {
                    // An empty body becomes an empty Messages that carries the requested offset
                    // and limit. Only offset 0 is registered, so loading a later page never
                    // replaces the first page's entry.
                    if (offset == 0) synchronized(loadedMessages) { loadedMessages[conversationId] = result to it }
                }
            },
        )
        return result
    }

    fun markConversationAsRead(conversationId: String) {
        // The local unread count drops to zero at once. The request's outcome is ignored, so the
        // count stays at zero even if the call fails.
        synchronized(conversations) { conversations[conversationId]?.unreadMessagesCount = 0 }
        apiService.markAsRead(conversationId).enqueue(ignoreResult())
    }

    fun deleteConversations(conversationIds: List<String>): LiveData<Resource<List<String>>> {
        val result = MutableLiveData<Resource<List<String>>>(Resource.loading())
        // One delete request is sent per id, and they run in parallel. Answers are counted down,
        // and the result is posted once, after the last answer. With an empty list nothing is sent
        // and the result stays at loading.
        val deleted = ArrayList<String>()
        var remaining = conversationIds.size
        var failed = false
        conversationIds.forEach { conversationId ->
            apiService.deleteConversation(conversationId).enqueue(object : Callback<Void?> {
                override fun onResponse(call: Call<Void?>, response: Response<Void?>) = done(response.isSuccessful)

                override fun onFailure(call: Call<Void?>, t: Throwable) = done(false)

                private fun done(success: Boolean) {
                    // Locking on deleted makes the countdown and the failed flag consistent across
                    // callback threads. A single failure turns the whole result into an error,
                    // which still lists the ids that were deleted. For example, three ids with one
                    // failure give an error carrying two ids.
                    synchronized(deleted) {
                        if (success) {
                            deleted.add(conversationId)
                            // Only ids the server confirmed are dropped from the in-memory
                            // conversations.
                            synchronized(conversations) { conversations.remove(conversationId) }
                        } else {
                            failed = true
                        }
                        remaining--
                        if (remaining == 0) {
                            result.postValue(if (failed) Resource.error(data = deleted.toList()) else Resource.success(deleted.toList()))
                        }
                    }
                }
            })
        }
        return result
    }

    fun reportConversation(conversationId: String): LiveData<Resource<Unit>> {
        val result = MutableLiveData<Resource<Unit>>(Resource.loading())
        // The answer has no body, so success carries Unit.
        apiService.reportConversation(conversationId).enqueue(callback(result) { _: Void? -> Unit })
        return result
    }

    /**
     * A reply from a notification (isFromAutoReply) is a new message without actions; once stored, its
     * conversation counts as read, as the server marks it for the sender.
     */
    fun sendMessageForConversation(
        conversationId: String,
        message: Message,
        actions: List<String>? = null,
        isNewMessage: Boolean = true,
        isFromAutoReply: Boolean = false,
    ): LiveData<Resource<Message>> {
        // The loading state already carries the message, so the screen can show it as pending.
        val result = MutableLiveData<Resource<Message>>(Resource.loading(message))
        // Cleared first, so a message being resent (isNewMessage false) stops showing as failed
        // while the retry runs.
        message.failedToSend = false
        if (isNewMessage) {
            // The message shows at the end of the loaded messages while it is being sent.
            synchronized(loadedMessages) {
                // Nothing is appended when the conversation's first page was never loaded.
                loadedMessages[conversationId]?.let { (shown, messages) ->
                    messages.addMessage(message, message.receivedDate)
                    shown.postValue(Resource.success(messages))
                }
            }
        }
        // Only the text and the actions are posted; the message's attachment is not part of this
        // request.
        apiService.postMessage(conversationId, PostMessage(message.text, actions)).enqueue(object : Callback<Message> {
            override fun onResponse(call: Call<Message>, response: Response<Message>) {
                val sent = response.body()
                if (response.isSuccessful && sent != null) {
                    sent.sendingStatus = Message.SendingStatus.SENT
                    // The local object takes the server's id and date, so the copy already in the
                    // loaded list matches the stored message. The server's date is used when it
                    // has one.
                    message.id = sent.id
                    message.receivedDate = sent.receivedDate ?: message.receivedDate
                    message.sendingStatus = Message.SendingStatus.SENT
                    synchronized(conversations) {
                        // The inbox then shows the stored message as the conversation's last one.
                        conversations[conversationId]?.lastMessage = sent
                        if (isFromAutoReply) conversations[conversationId]?.unreadMessagesCount = 0
                    }
                    result.postValue(Resource.success(sent))
                } else {
                    // A non-2xx answer or an empty body counts as a failure, and the HTTP status
                    // is passed on.
                    onFailed(response.code())
                }
            }

            // A network error has no status code, so null is posted.
            override fun onFailure(call: Call<Message>, t: Throwable) = onFailed(null)

            private fun onFailed(code: Int?) {
                message.failedToSend = true
                result.postValue(Resource.error(data = message, httpStatusCode = code))
            }
        })
        return result
    }

    /**
     * Changes only the in-memory conversation; nothing is sent to the server.
     */
    fun addPaymentMessageToConversation(conversationId: String, message: Message) {
        synchronized(conversations) { conversations[conversationId]?.lastMessage = message }
    }

    /**
     * A message of the current user that exists only on the device yet, dated by the server's clock
     * (the device's time shifted by serverTimeDelta).
     */
    fun getNewMessage(text: String, serverTimeDelta: Long): Message =
        Message(text, Date(System.currentTimeMillis() + serverTimeDelta))

    fun getImageTypeMessage(filePath: String): Message =
        Message("", getMessageCreationTime(System.currentTimeMillis())).apply {
            attachment = Attachment().apply {
                type = Attachment.TYPE_IMAGE
                image = Attachment.ImageAttachment().apply { localImageUri = filePath }
            }
        }

    /**
     * myChatsController turns device time into server time, using the offset set in
     * updateServerTime.
     */
    fun getMessageCreationTime(deviceTime: Long): Date = Date(myChatsController.getCurrentServerTime(deviceTime))

    /**
     * Without the JvmName, this function would clash on the JVM with the serverTimeDelta
     * property's getter, which has the same signature.
     */
    @JvmName("serverTimeDeltaLiveData")
    fun getServerTimeDelta(): LiveData<Long> = serverTimeDeltaData

    /**
     * True when the current user sells in any loaded conversation that holds a payment request.
     */
    fun isUserASellerWithPaymentRequest(): Boolean = synchronized(conversations) {
        conversations.values.any { !it.amIBuyer() && it.latestPaymentRequest != null }
    }

    fun cancelPaymentRequest(message: Message): LiveData<Resource<Message?>> {
        val result = MutableLiveData<Resource<Message?>>(Resource.loading(message))
        val paymentRequestId = message.attachment?.paymentRequest?.paymentRequestId
        // Without a payment request id nothing is sent, and the error is set directly with value
        // instead of being posted.
        if (paymentRequestId == null) {
            result.value = Resource.error(data = message)
            return result
        }
        apiService.cancelPaymentRequest(paymentRequestId).enqueue(
            callback(result) { _: Void? ->
                message.attachment?.paymentRequest?.status = PaymentRequest.CANCELLED
                message
            },
        )
        return result
    }

    // Images

    fun getImageEntryCacheForConversation(conversationId: String): LiveData<Resource<ImageEntryCache>> =
        MutableLiveData(Resource.success(imageEntryCache(conversationId)))

    fun addImageEntryInDb(sharedImage: SharedImage) {
        // The cache skips images that lack a media id or a file path.
        imageEntryCache(sharedImage.conversationId).addImageLocalPath(sharedImage)
    }

    fun getSharedImage(conversationId: String, message: Message, otherParticipantName: String): SharedImage {
        val image = message.attachment?.image
        val messageTime = message.receivedDate?.time ?: System.currentTimeMillis()
        // The media id is the server id, or the local file path while the message has no id yet,
        // so an unsent image can still be found. A sender name is kept only for the other
        // participant's images.
        return SharedImage(
            message.id ?: image?.localImageUri,
            conversationId,
            message.senderId,
            image?.localImageUri,
            message.isMine,
            if (message.isMine) null else otherParticipantName,
            System.currentTimeMillis(),
            messageTime,
        )
    }

    fun postImageList(
        conversationId: String,
        localFileUris: List<String>,
        otherParticipantName: String,
    ): LiveData<Resource<ImageSharedEvent>> {
        // All images in the list report through this one LiveData, each with its own loading event
        // followed by a success or error event.
        val result = MutableLiveData<Resource<ImageSharedEvent>>()
        localFileUris.forEach { uri ->
            postImage(conversationId, getImageTypeMessage(uri), result)
        }
        return result
    }

    fun retryPostImage(
        conversationId: String,
        failedImageMessage: Message,
        otherParticipantName: String,
    ): LiveData<Resource<ImageSharedEvent>> {
        val result = MutableLiveData<Resource<ImageSharedEvent>>()
        // A retry reuses the failed message, so its local file is uploaded again.
        postImage(conversationId, failedImageMessage, result)
        return result
    }

    private fun postImage(conversationId: String, message: Message, result: MutableLiveData<Resource<ImageSharedEvent>>) {
        // A message without an image attachment is skipped, and no state is posted for it.
        val image = message.attachment?.image ?: return
        // While this flag is set, isFailedImageUpload returns false, so no retry is offered during
        // the upload.
        image.isProcessingInProgress = true
        postEach(result, Resource.loading(ImageSharedEvent(conversationId, SharedImageMessage(message, true))))
        val file = File(image.localImageUri?.removePrefix("file://").orEmpty())
        // Sent as the multipart field "image", with the file's own name and the image/jpeg type.
        val part = MultipartBody.Part.createFormData("image", file.name, file.asRequestBody("image/jpeg".toMediaTypeOrNull()))
        apiService.postImage(conversationId, part).enqueue(object : Callback<Message> {
            override fun onResponse(call: Call<Message>, response: Response<Message>) {
                val sent = response.body()
                image.isProcessingInProgress = false
                if (response.isSuccessful && sent != null) {
                    // The server's message keeps the local file path, so the image can still be
                    // shown from disk. If the server returns no image, the local attachment is
                    // copied onto it.
                    if (sent.attachment?.image != null) {
                        sent.attachment?.image?.localImageUri = image.localImageUri
                    } else {
                        sent.attachment = message.attachment
                    }
                    postEach(result, Resource.success(ImageSharedEvent(conversationId, SharedImageMessage(sent, false))))
                } else {
                    onFailed(response.code())
                }
            }

            override fun onFailure(call: Call<Message>, t: Throwable) = onFailed(null)

            private fun onFailed(code: Int?) {
                image.isProcessingInProgress = false
                // Setting failedToSend makes isFailedImageUpload true, so the message can be
                // passed to retryPostImage.
                message.failedToSend = true
                postEach(
                    result,
                    Resource.error(data = ImageSharedEvent(conversationId, SharedImageMessage(message, false)), httpStatusCode = code),
                )
            }
        })
    }

    /** Forgets the image in every conversation's cache and deletes its local copy. */
    fun deleteImageEntry(imageId: String, localFilePath: String?) {
        // The id is removed from the cache of every conversation, not just one.
        synchronized(imageEntryCaches) { imageEntryCaches.values.forEach { it.removeImageEntryFromList(imageId) } }
        // The result of the delete is not checked.
        localFilePath?.let { java.io.File(it).delete() }
    }

    /**
     * getOrPut runs under the lock, so two threads asking for the same conversation get the same
     * cache.
     */
    private fun imageEntryCache(conversationId: String): ImageEntryCache = synchronized(imageEntryCaches) {
        imageEntryCaches.getOrPut(conversationId) { ImageEntryCache() }
    }

    /**
     * Shared callback for most calls. The server time is refreshed on any HTTP answer, success or
     * not. map turns the body into the result's data and runs only on success. A network failure
     * carries only the exception's message.
     */
    private fun <T, R> callback(result: MutableLiveData<Resource<R>>, map: (T?) -> R): Callback<T> = object : Callback<T> {
        override fun onResponse(call: Call<T>, response: Response<T>) {
            updateServerTime(response)
            if (response.isSuccessful) {
                result.postValue(Resource.success(map(response.body())))
            } else {
                result.postValue(Resource.error(httpStatusCode = response.code()))
            }
        }

        override fun onFailure(call: Call<T>, t: Throwable) {
            result.postValue(Resource.error(msg = t.message))
        }
    }

    private fun <T> postEach(result: MutableLiveData<T>, value: T) {
        // Each value is set through its own main-thread post. A quick loading followed by a
        // success therefore both reach observers, whereas LiveData.postValue keeps only the latest
        // pending value.
        Handler(Looper.getMainLooper()).post { result.value = value }
    }

    /**
     * Used for calls whose outcome the repo does not need.
     */
    private fun <T> ignoreResult(): Callback<T> = object : Callback<T> {
        override fun onResponse(call: Call<T>, response: Response<T>) = Unit

        override fun onFailure(call: Call<T>, t: Throwable) = Unit
    }

    /**
     * The server's clock comes with each answer (the Date header); the app stamps new messages
     * with it.
     */
    private fun updateServerTime(response: Response<*>) {
        // An answer without a Date header leaves the offset unchanged.
        val serverDate = response.headers().getDate("Date") ?: return
        val deviceTime = System.currentTimeMillis()
        myChatsController.setServerTime(serverDate.time, deviceTime)
        // Positive when the server is ahead. For example, a server time of 10 000 ms and a device
        // time of 9 000 ms give a delta of 1 000.
        serverTimeDeltaData.postValue(serverDate.time - deviceTime)
    }

    companion object {
        private const val CONVERSATIONS_LIMIT = 100
        private const val MESSAGES_LIMIT = 20

        /**
         * Volatile makes the cached instance visible across threads; create still builds it under
         * the lock.
         */
        @Volatile
        private var instance: ConversationRepo? = null

        /**
         * One repo for the app (the one its chats controller belongs to), so every screen sees the same loaded
         * conversations.
         */
        @JvmStatic
        fun create(): ConversationRepo = synchronized(this) {
            val myChatsController = MpApplication.getInstance().myChatsController
            // A new repo replaces the cached one when the application's chats controller is a
            // different object, so the repo always uses the current controller.
            instance?.takeIf { it.myChatsController === myChatsController } ?: ConversationRepo(
                KoinJavaComponent.get<Retrofit>(Retrofit::class.java).create(ConversationApiService::class.java),
                myChatsController,
            ).also { instance = it }
        }
    }
}
