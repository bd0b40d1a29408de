package nl.brisabex.android.chat.views

import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import nl.brisabex.android.databinding.AttachmentFallbackBinding

/**
 * A message whose attachment type the app cannot show: a fallback text instead of the content.
 */
class UnknownAttachmentViewHolder(binding: AttachmentFallbackBinding) : RecyclerView.ViewHolder(binding.root) {
    val attachmentFallbackText: TextView = binding.attachmentFallbackText
    val chatMessageTimestampView: TextView = binding.chatMessageTimestamp.chatMessageTimestamp
    val chatDateTimeHeader: TextView = binding.dateTimeHeader.chatDateTimeHeader
}
