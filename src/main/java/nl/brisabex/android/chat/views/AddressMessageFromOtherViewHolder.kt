/*
 * Binds an address-message row from another sender by looking up its text, address icon and bottom
 * spacer by id; the base class supplies the header and timestamp.
 */
package nl.brisabex.android.chat.views

import android.view.View
import android.widget.ImageView
import android.widget.Space
import android.widget.TextView
import nl.brisabex.android.R

class AddressMessageFromOtherViewHolder(view: View) : AddressMessageViewHolder(view) {

    override val chatMessage: TextView = itemView.findViewById(R.id.chatMessage)
    override val addressIcon: ImageView = itemView.findViewById(R.id.addressIcon)
    override val messageTextBottomSpace: Space = itemView.findViewById(R.id.messageTextBottomSpace)

}
