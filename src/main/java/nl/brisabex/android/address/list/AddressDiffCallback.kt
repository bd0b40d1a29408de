/*
 * Matches list rows by address id, and rebinds a row only when its entry data changes.
 */
package nl.brisabex.android.address.list

import androidx.recyclerview.widget.DiffUtil

class AddressDiffCallback : DiffUtil.ItemCallback<SelectableAddress>() {
    override fun areItemsTheSame(
        oldItem: SelectableAddress,
        newItem: SelectableAddress,
    ): Boolean =
        oldItem.userAddress.id == newItem.userAddress.id

    /**
     * Data-class equality includes selected, so toggling selection counts as a change and rebinds
     * the row.
     */
    override fun areContentsTheSame(
        oldItem: SelectableAddress,
        newItem: SelectableAddress,
    ): Boolean =
        oldItem == newItem
}
