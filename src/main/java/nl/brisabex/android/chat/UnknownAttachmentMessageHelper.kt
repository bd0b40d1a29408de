package nl.brisabex.android.chat

import androidx.fragment.app.FragmentActivity
import nl.brisabex.android.R
import nl.brisabex.android.chat.views.UnknownAttachmentViewHolder
import nl.brisabex.android.datamodel.chat.Message

/**
 * A message with an attachment this version cannot show gets a fallback text, plus the message's
 * own text when it has one.
 */
class UnknownAttachmentMessageHelper(private val activity: FragmentActivity) {

    fun setUnknownAttachmentMessage(messageHolder: UnknownAttachmentViewHolder, message: Message) {
        val fallback = activity.getString(R.string.chatAttachmentNotSupported)
        messageHolder.attachmentFallbackText.text =
            if (message.text.isNullOrBlank()) fallback else "${message.text}\n\n$fallback"
    }
}
