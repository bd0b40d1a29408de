/*
 * Binds SelectableAddress entries to inflated address rows. Each row's click and long-click pass
 * that row's entry to the callbacks. The divider is hidden on the final row. The theme's
 * selectable background is resolved once, lazily, and shared by every holder.
 */
package nl.brisabex.android.address.list

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.ListAdapter
import nl.brisabex.android.address.R
import nl.brisabex.android.address.databinding.MyAddressItemBinding

class AddressListAdapter(
    context: Context,
    private val onAddressClicked: (SelectableAddress) -> Unit,
    private val onAddressLongClicked: (SelectableAddress) -> Unit,
) : ListAdapter<SelectableAddress, AddressViewHolder>(AddressDiffCallback()) {

    /**
     * Resolved from the constructor context when the first holder is created; getResourceId
     * returns 0 if the attribute is absent.
     */
    private val selectableItemBackground by lazy {
        val favoriteListAttrs = context.obtainStyledAttributes(intArrayOf(R.attr.selectableItemBackground))
        val backgroundResource = favoriteListAttrs.getResourceId(0, 0)
        favoriteListAttrs.recycle()
        backgroundResource
    }

    private fun isLast(position: Int) = position == currentList.size - 1

    override fun onBindViewHolder(
        holder: AddressViewHolder,
        position: Int,
    ) {
        val data = getItem(position)
        holder.setData(data)
        holder.setDivider(isLast(position))

        // The listeners capture the entry from this bind, so a click always reports the row's
        // latest data.
        holder.itemView.setOnClickListener { onAddressClicked(data) }
        holder.itemView.setOnLongClickListener {
            onAddressLongClicked(data)
            // Returning true consumes the long press, so no click is delivered afterwards.
            true
        }
    }

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int,
    ): AddressViewHolder {
        val itemBinding = MyAddressItemBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        return AddressViewHolder(itemBinding, selectableItemBackground)
    }
}
