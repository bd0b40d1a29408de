package nl.brisabex.android.chat.views

import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.Space
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import nl.brisabex.android.R

/**
 * A photo sent in a conversation. The thumbnail, its progress and retry views, the header and the
 * timestamp have the same ids in the layouts of both senders.
 */
abstract class ImageMessageViewHolder(view: View) : RecyclerView.ViewHolder(view) {

    val chatDateTimeHeader: TextView = itemView.findViewById(R.id.chatDateTimeHeader)
    val chatMessageTimestamp: TextView = itemView.findViewById(R.id.chatMessageTimestamp)
    val imageThumbnailLayout: FrameLayout = itemView.findViewById(R.id.imageThumbnailLayout)
    val imageThumbnail: ImageView = itemView.findViewById(R.id.imageThumbnail)
    val imageProcessingProgressBar: ProgressBar = itemView.findViewById(R.id.imageProcessingProgressBar)
    val imageRetryLayout: View = itemView.findViewById(R.id.imageRetryLayout)
    val retryIcon: ImageView = itemView.findViewById(R.id.retryIcon)
    val messageTextBottomSpace: Space = itemView.findViewById(R.id.messageTextBottomSpace)
}
