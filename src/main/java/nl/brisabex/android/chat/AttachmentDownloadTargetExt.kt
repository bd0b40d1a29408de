package nl.brisabex.android.chat

import android.widget.ImageView
import nl.brisabex.android.R
import nl.brisabex.android.datamodel.chat.Message

/**
 * A download target for the image shown in this view. The image loader keeps targets only weakly,
 * so the view holds the target in a tag until the download ends or the view loads another one.
 */
fun ImageView.getDownloadTarget(
    path: String,
    conversationId: String,
    otherParticipantName: String?,
    message: Message,
    listener: IChatDownloadListener,
): AttachmentDownloadTarget {
    val target = AttachmentDownloadTarget(path, conversationId, otherParticipantName, message, listener)
    setTag(R.id.attachmentDownloadTarget, target)
    return target
}
