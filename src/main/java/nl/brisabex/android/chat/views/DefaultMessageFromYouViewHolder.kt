/*
 * Wraps a default text-message row sent by the user through a view binding instead of id lookup,
 * mapping the base holder's views onto binding fields and adding read, failure and avatar views.
 */
package nl.brisabex.android.chat.views

import android.view.View
import android.widget.ImageView
import android.widget.Space
import android.widget.TextView
import nl.brisabex.android.databinding.ChatMessageItemYouBinding

class DefaultMessageFromYouViewHolder(binding: ChatMessageItemYouBinding):
    DefaultMessageViewHolder(binding.root) {
    /**
     * Header and action views belong to layouts included in the row, so they are reached through
     * nested binding objects rather than directly.
     */
    override val chatDateTimeHeader: TextView = binding.dateTimeHeader.chatDateTimeHeader
    override val chatMessage: TextView = binding.chatMessage
    override val messageTextBottomSpace: Space = binding.messageTextBottomSpace
    override val messageActionViews: View = binding.messageActionViews.root
    override val actionView1: TextView = binding.messageActionViews.actionView1
    override val actionView2: TextView = binding.messageActionViews.actionView2
    val messageReadIndicator: ImageView = binding.messageReadIndicator
    val sendFailure: TextView = binding.sendFailure
    val sendFailureIcon: ImageView = binding.sendFailureIcon
    val avatar: ImageView = binding.userAvatarLoggedIn
}
