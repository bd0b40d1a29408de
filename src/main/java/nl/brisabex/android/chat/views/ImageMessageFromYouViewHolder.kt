package nl.brisabex.android.chat.views

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import nl.brisabex.android.R

/**
 * Photos you sent also carry the read indicator, your avatar and the send-failure text.
 */
class ImageMessageFromYouViewHolder(view: View) : ImageMessageViewHolder(view) {
    val messageThumbnailReadIndicator: ImageView = itemView.findViewById(R.id.messageThumbnailReadIndicator)
    val userAvatarLoggedIn: ImageView = itemView.findViewById(R.id.userAvatarLoggedIn)
    val sendFailure: TextView = itemView.findViewById(R.id.sendFailure)
}
