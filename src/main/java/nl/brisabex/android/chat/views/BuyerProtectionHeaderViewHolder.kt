/*
 * Shows the buyer protection header row in the chat list, setting its title and description from
 * the model's string resources.
 */
package nl.brisabex.android.chat.views

import androidx.recyclerview.widget.RecyclerView
import nl.brisabex.android.chat.views.models.BuyerProtectionHeaderItemModel
import nl.brisabex.android.databinding.ChatBoxLegalNotificationBuyerProtectionHeaderBinding

/**
 * The header shown above the messages when buyer protection is offered.
 */
class BuyerProtectionHeaderViewHolder(
    private val binding: ChatBoxLegalNotificationBuyerProtectionHeaderBinding,
) : RecyclerView.ViewHolder(binding.root) {

    /**
     * Both texts are set from resource ids, so the strings resolve for the current locale.
     */
    fun bind(model: BuyerProtectionHeaderItemModel) {
        binding.buyerProtectionHeaderTitle.setText(model.titleResId)
        binding.buyerProtectionHeaderDescription.setText(model.descriptionResId)
    }
}
