/*
 * Binds an address-message row sent by the user, finding the same three views as the other-sender
 * row plus read, avatar and send-failure views.
 */
package nl.brisabex.android.chat.views

import android.view.View
import android.widget.ImageView
import android.widget.Space
import android.widget.TextView
import nl.brisabex.android.R

class AddressMessageFromYouViewHolder(view: View) : AddressMessageViewHolder(view) {
    override val chatMessage: TextView = itemView.findViewById(R.id.chatMessage)
    override val addressIcon: ImageView = itemView.findViewById(R.id.addressIcon)
    override val messageTextBottomSpace: Space = itemView.findViewById(R.id.messageTextBottomSpace)
    /**
     * These four views are not on the base class, so code must hold this concrete type to reach
     * them.
     */
    val messageReadIndicator: ImageView = itemView.findViewById(R.id.messageReadIndicator)
    val userAvatarLoggedIn: ImageView = itemView.findViewById(R.id.userAvatarLoggedIn)
    val sendFailureIcon: ImageView = itemView.findViewById(R.id.sendFailureIcon)
    val sendFailure: TextView = itemView.findViewById(R.id.sendFailure)
}
