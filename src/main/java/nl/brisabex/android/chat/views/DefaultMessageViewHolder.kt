/*
 * Declares the views each default message row exposes, so shared code can fill a row from either
 * sender through this one type.
 */
package nl.brisabex.android.chat.views

import android.view.View
import android.widget.Space
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import nl.brisabex.android.R

abstract class DefaultMessageViewHolder(view: View) : RecyclerView.ViewHolder(view) {

    abstract val chatDateTimeHeader: TextView
    abstract val chatMessage: TextView
    abstract val messageTextBottomSpace: Space
    abstract val messageActionViews: View
    /**
     * Neither abstract nor open, so even the binding-based subclass gets this view by an id lookup
     * on its root.
     */
    val chatMessageTimestamp: TextView = itemView.findViewById(R.id.chatMessageTimestamp)
    abstract val actionView1: TextView
    abstract val actionView2: TextView
}
