package nl.brisabex.android.chat.views

import androidx.recyclerview.widget.RecyclerView
import nl.brisabex.android.databinding.SystemMessageBinding

/**
 * The helpers reach the card, timestamp and date header through the binding.
 */
class SystemMessageViewHolder(val binding: SystemMessageBinding) : RecyclerView.ViewHolder(binding.root)
