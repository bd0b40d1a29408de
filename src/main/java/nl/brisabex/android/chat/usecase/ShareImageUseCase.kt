/*
 * Turns requests to send, retry or display chat images into LiveData results and keeps a
 * per-conversation image cache in step with them. There are two trigger LiveData fields.
 * loadImageEntries selects which conversation's ImageEntryCache is loaded through switchMap.
 * imageSharing holds the current sharing request, which switchMap turns into sharedImageCache, and
 * savedImageMessage maps that result. Each successful result with a local image URI is added to
 * the loaded cache as a side effect of that mapping. resetImageSharing clears the request only
 * once its result is complete and refers to the image the request targeted.
 */
package nl.brisabex.android.chat.usecase

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.map
import androidx.lifecycle.switchMap
import com.evtetec.android.core.datamodel.resource.Resource
import com.evtetec.android.core.datamodel.resource.ResourceStatus
import com.evtetec.android.core.utils.livedata.AbsentLiveData
import nl.brisabex.android.MpApplication
import nl.brisabex.android.R
import nl.brisabex.android.chat.ConversationRepo
import nl.brisabex.android.chat.ImageEntryCache
import nl.brisabex.android.datamodel.chat.Message
import nl.brisabex.android.datamodel.chat.Messages
import nl.brisabex.android.datamodel.chat.SharedImageMessage
import nl.brisabex.android.event.chat.ImageSharedEvent

class ShareImageUseCase(
    private val conversationRepo: ConversationRepo
) {
    // to keep track of which conversation has their entries loaded in memory
    private var loadImageEntries = MutableLiveData<LoadImageEntries>()

    /**
     * The current sharing request, or null when there is none; each public send, retry or show
     * method replaces it.
     */
    private var imageSharing = MutableLiveData<ImageSharing>()

    /**
     * Re-queries the repository for every new LoadImageEntries value; a null trigger yields an
     * absent source instead of a repository call.
     */
    val imageEntryCache: LiveData<Resource<ImageEntryCache>> = loadImageEntries.switchMap {
        if (it != null) {
            conversationRepo.getImageEntryCacheForConversation(it.conversationId)
        } else {
            AbsentLiveData.create()
        }
    }

    /**
     * Setting imageSharing to null (as resetImageSharing does) switches this to an absent source.
     * ShowDownloadedImage makes no repository call and wraps its already built resource in a fresh
     * MutableLiveData.
     */
    private val sharedImageCache: LiveData<Resource<ImageSharedEvent>> = imageSharing.switchMap {
        if (it == null) {
            AbsentLiveData.create()
        } else {
            when (it) {
                is ImageSharing.SendImages -> conversationRepo.postImageList(it.conversationId, it.localFileUris, it.otherParticipantName)
                is ImageSharing.RetrySendingImage -> conversationRepo.retryPostImage(it.conversationId, it.failedImageMessage, it.otherParticipantName)
                is ImageSharing.ShowDownloadedImage -> MutableLiveData<Resource<ImageSharedEvent>>().apply { value = it.imageSharedEvent }
            }
        }
    }

    /**
     * The shared image message of the latest image sharing result.
     */
    val savedImageMessage: LiveData<SharedImageMessage?> = sharedImageCache.map(::getSavedImageMessage)

    /**
     * Updates only the in-memory cache and does nothing when imageEntryCache currently holds no
     * data.
     */
    private fun addImageToCache(conversationId: String, message: Message, otherParticipantName: String) {
        val sharedImage = conversationRepo.getSharedImage(conversationId, message, otherParticipantName)
        imageEntryCache.value?.data?.addImageLocalPath(sharedImage)
    }

    /**
     * A null status, meaning no attempt has started or the source is absent, counts as not
     * complete, so resetImageSharing keeps the request.
     */
    private fun isCurrentImageSharingAttemptComplete(): Boolean {
        return when (sharedImageCache.value?.status) {
            ResourceStatus.LOADING -> false
            null -> false
            else -> true // anything but loading means the attempt is complete
        }
    }

    /**
     * Check whether the path lies in the pictures folder named after the tenant.
     */
    private fun isInTenantPictureFilePath(filePath: String): Boolean {
        val tenantName = MpApplication.getAppContext().getString(R.string.appName)
        // This is a substring match on the whole folder name. With appName "Foo",
        // ".../Pictures/Foo/a.jpg" matches, but ".../Pictures/Foobar/a.jpg" does not.
        return filePath.contains("Pictures/$tenantName/")
    }

    /**
     * Persists the entry to the database, whereas addImageToCache only changes the loaded
     * in-memory cache.
     */
    private fun saveDownloadedImageToDb(cId: String, message: Message, otherParticipantName: String) {
        val sharedImage = conversationRepo.getSharedImage(cId, message, otherParticipantName)
        conversationRepo.addImageEntryInDb(sharedImage)
    }

    fun loadImageEntries(conversationId: String) {
        loadImageEntries.value = LoadImageEntries(conversationId)
    }

    fun resetImageSharing() {
        // Nothing to reset when no request is pending.
        imageSharing.value ?: return

        // remove any saved state if current attempt is done.
        if (isCurrentImageSharingAttemptComplete()) {
            // The local URI of the image in the latest result; without one the request is kept.
            val completedImageLocalUri = sharedImageCache.value?.data?.sharedImageMessage?.message?.attachment?.image?.localImageUri ?: return
            val sharing = imageSharing.value ?: return

            when (sharing) {
                is ImageSharing.SendImages -> {
                    if (sharing.localFileUris.isEmpty()) {
                        return
                    } else {
                        // For a batch, only the last URI ends the request. For URIs [a, b, c], a
                        // completed result for b keeps it, and a completed result for c clears it.
                        val latestImageUri = sharing.localFileUris.last()
                        if (latestImageUri == completedImageLocalUri) {
                            // Clearing the trigger makes sharedImageCache switch to an absent
                            // source, so the finished result is not emitted again.
                            imageSharing.value = null
                        }
                    }
                }
                is ImageSharing.RetrySendingImage -> {
                    val imageUri = sharing.failedImageMessage.attachment?.image?.localImageUri ?: return
                    if (imageUri == completedImageLocalUri) {
                        imageSharing.value = null
                    }
                }
                is ImageSharing.ShowDownloadedImage -> {
                    val imageUri = sharing.imageSharedEvent.data?.sharedImageMessage?.message?.attachment?.image?.localImageUri ?: return
                    if (imageUri == completedImageLocalUri) {
                        imageSharing.value = null
                    }
                }
            }
        }
    }

    fun retrySendingImageMessage(conversationId: String, imageMessage: Message, otherParticipantName: String, senderId: String) {
        // The passed message object is changed in place before it is queued.
        imageMessage.senderId = senderId
        imageSharing.value = ImageSharing.RetrySendingImage(conversationId, otherParticipantName, imageMessage)
    }

    /**
     * Sends a new image through the use of file locations on the local phone.
     *
     * @param conversationId  The ID of the conversation the image should be sent to
     * @param filePathUris    The locations of each file on the phone
     */
    fun sendImageFromUris(conversationId: String, filePathUris: List<String>, otherParticipantName: String) {
        imageSharing.value = ImageSharing.SendImages(conversationId, otherParticipantName, filePathUris)
    }

    /**
     * Sends an image shared from an external source.
     *
     * @param filePath path of the image selected.
     */
    fun sendImageSharedFromExternalSource(
        conversationId: String,
        filePath: String, externalUri: String, otherParticipantName: String, currentUserId: String,
        messagesForConversation: Messages?
    ) {
        // Images already in the app's own pictures folder go through the retry path as a message
        // added locally. All other images are sent by their external URI.
        if (isInTenantPictureFilePath(filePath)) {
            // Image stored in this application's own pictures folder.
            val imageTypeMessage = conversationRepo.getImageTypeMessage(filePath)
            // When messagesForConversation is null, the method returns and nothing is sent.
            messagesForConversation?.addMessage(imageTypeMessage, conversationRepo.getMessageCreationTime(System.currentTimeMillis())) ?: return
            // Reuses the retry path so the message just added to the list is the one posted, with
            // the current user as sender.
            retrySendingImageMessage(conversationId, imageTypeMessage, otherParticipantName, currentUserId)
        } else {
            // Regular external source event to send picture
            sendImageFromUris(conversationId, listOf(externalUri), otherParticipantName)
        }
    }

    fun showDownloadedImage(conversationId: String, imageMessage: Message, otherParticipantName: String, event: ImageSharedEvent, isError: Boolean) {
        // The database entry is written whether or not isError is set.
        saveDownloadedImageToDb(conversationId, imageMessage, otherParticipantName)

        val imageSharedEvent = if (isError) {
            // An error still carries the event as data, so savedImageMessage emits its message but
            // getSavedImageMessage skips the cache update, which needs SUCCESS.
            Resource.error(data = event)
        } else {
            Resource.success(event)
        }

        imageSharing.value = ImageSharing.ShowDownloadedImage(conversationId, imageSharedEvent)
    }

    /**
     * Runs on every emission of sharedImageCache. It returns null when the result has no data or
     * the conversation is unknown to the repository, and otherwise returns the event's shared
     * image message.
     */
    private fun getSavedImageMessage(imageCache: Resource<ImageSharedEvent>?): SharedImageMessage? {
        val conversationId = imageCache?.data?.conversationId ?: return null
        val conversation = conversationRepo.getConversation(conversationId) ?: return null
        val imageEvent = imageCache?.data

        if (imageCache?.status == ResourceStatus.SUCCESS && imageEvent != null) {
            // Only images that have a local URI are added to the in-memory cache.
            if (imageEvent.sharedImageMessage.message.attachment?.imageAttachment?.localImageUri != null) {
                addImageToCache(imageEvent.conversationId, imageEvent.sharedImageMessage.message, conversation.otherParticipantName)
            }
        }

        return imageEvent?.sharedImageMessage
    }

    private class LoadImageEntries(val conversationId: String)

    /**
     * Being sealed lets the when expressions over a request's subtype be exhaustive without an
     * else branch.
     */
    private sealed class ImageSharing(val conversationId: String) {
        class SendImages(conversationId: String, val otherParticipantName: String, val localFileUris: List<String>) : ImageSharing(conversationId)
        class RetrySendingImage(conversationId: String, val otherParticipantName: String, val failedImageMessage: Message) : ImageSharing(conversationId)
        class ShowDownloadedImage(conversationId: String, val imageSharedEvent: Resource<ImageSharedEvent>) : ImageSharing(conversationId)
    }
}
