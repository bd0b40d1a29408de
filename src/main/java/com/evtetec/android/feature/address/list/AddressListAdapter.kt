/*
 * Shows user address items in a RecyclerView and diffs list updates with UserAddressDiffCallback.
 * Each view holder is inflated from the item binding and given one shared background resource.
 * Binding fills in the data, tells the holder whether its row is the last one for the divider, and
 * forwards clicks and long clicks to the callbacks supplied by the owner.
 */
package com.evtetec.android.feature.address.list

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.ListAdapter
import unnamed.AddressViewHolder
import unnamed.ItemAddressBinding
import unnamed.R
import unnamed.UserAddressDiffCallback
import unnamed.UserAddressItem

public class AddressListAdapter(
    context: Context,
    private val onAddressClicked: (UserAddressItem) -> Unit,
    private val onAddressLongClicked: (UserAddressItem) -> Unit,
) :
    ListAdapter<UserAddressItem, AddressViewHolder>(UserAddressDiffCallback()) {
    /**
     * Resolved once, on the first view holder creation, from the theme's selectableItemBackground
     * attribute. The TypedArray is recycled right after reading, and the result is 0 when the
     * attribute is not set.
     */
    private val selectableItemBackground: Int by lazy {
        val (typedArray, resourceId) = context.obtainStyledAttributes(
            intArrayOf(R.attr.selectableItemBackground),
        ).let {
            it to it.getResourceId(0, 0)
        }
        typedArray.recycle()
        resourceId
    }

    override fun onBindViewHolder(holder: AddressViewHolder, position: Int) {
        getItem(position).let { data ->
            holder.setData(data)
            holder.setDivider(isLast(position))
            holder.itemView.setOnClickListener {
                onAddressClicked.invoke(data)
            }
            // Returning true marks the long click as consumed, so no regular click follows it.
            holder.itemView.setOnLongClickListener {
                onAddressLongClicked.invoke(data)
                true
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): AddressViewHolder {
        return AddressViewHolder(
            ItemAddressBinding.inflate(
                LayoutInflater.from(parent.context),
                parent,
                false,
            ),
            selectableItemBackground,
        )
    }

    /**
     * Checks against currentList, so with three items only position 2 counts as last.
     */
    private fun isLast(position: Int) = position == currentList.size - 1
}
