package nl.brisabex.android.chat

import nl.brisabex.android.datamodel.chat.Message
import nl.brisabex.android.event.chat.ImageSharedEvent

/**
 * Told when an image of a conversation has been downloaded to the device, or failed to.
 */
interface IChatDownloadListener {
    fun showDownloadedImage(
        cId: String,
        imageMessage: Message,
        otherParticipantName: String,
        event: ImageSharedEvent,
        isError: Boolean,
    )
}
