/*
 * Defines the views shared by both address-message rows so one binding path can fill either kind;
 * subclasses resolve the differing views, while header and timestamp are found here.
 */
package nl.brisabex.android.chat.views

import android.view.View
import android.widget.ImageView
import android.widget.Space
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import nl.brisabex.android.R

abstract class AddressMessageViewHolder(view: View) : RecyclerView.ViewHolder(view) {

    abstract val chatMessage: TextView
    abstract val addressIcon: ImageView
    abstract val messageTextBottomSpace: Space
    /**
     * Resolved by id in the base constructor, before any subclass field, from whichever layout the
     * subclass passed in.
     */
    open val chatDateTimeHeader: TextView = itemView.findViewById(R.id.chatDateTimeHeader)
    open val chatMessageTimestamp: TextView = itemView.findViewById(R.id.chatMessageTimestamp)
}
