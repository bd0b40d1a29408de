/*
 * Binds a default text-message row from another sender by id lookup, filling each abstract view of
 * the base holder, including the action area and its two labels.
 */
package nl.brisabex.android.chat.views

import android.view.View
import android.widget.Space
import android.widget.TextView
import nl.brisabex.android.R

class DefaultMessageFromOtherViewHolder(view: View) : DefaultMessageViewHolder(view) {
    override val chatDateTimeHeader: TextView = itemView.findViewById(R.id.chatDateTimeHeader)
    override val chatMessage: TextView = itemView.findViewById(R.id.chatMessage)
    override val messageTextBottomSpace: Space = itemView.findViewById(R.id.messageTextBottomSpace)
    /**
     * Parent of the two action labels below, kept as its own field so callers reach the container
     * and each label separately.
     */
    override val messageActionViews: View = itemView.findViewById(R.id.messageActionViews)
    override val actionView1: TextView = itemView.findViewById(R.id.actionView1)
    override val actionView2: TextView = itemView.findViewById(R.id.actionView2)

}
