package nl.brisabex.android.chat.views

import android.view.View
import androidx.recyclerview.widget.RecyclerView

/**
 * The legal notice above the messages; the adapter sets its click listener.
 */
class HeaderViewHolder(view: View) : RecyclerView.ViewHolder(view)
