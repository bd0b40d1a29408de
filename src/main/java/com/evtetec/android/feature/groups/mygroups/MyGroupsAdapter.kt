/*
 * Shows LocalGroup rows in a RecyclerView, picking a followed or suggested layout per row from
 * isFollowing. New lists arrive through update, which diffs them against the current list and
 * dispatches only the changes. Taps come back through onItemClick, which looks up the group at
 * that position and passes it to the listener given at construction. Each view holder gets the
 * adapter itself, not the outer listener.
 */
package com.evtetec.android.feature.groups.mygroups

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.AdapterView

import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.RecyclerView

import com.evtetec.android.feature.groups.R
import com.evtetec.android.feature.groups.model.LocalGroup
import com.evtetec.android.feature.groups.mygroups.viewholder.MyGroupViewHolder

class MyGroupsAdapter(private val onLocalGroupClickListener: OnLocalGroupClickListener) : RecyclerView.Adapter<MyGroupViewHolder>(), AdapterView.OnItemClickListener {
    private var items: List<LocalGroup> = emptyList()

    override fun getItemCount(): Int {
        return items.size
    }

    override fun getItemViewType(position: Int): Int {
        // Resource ids serve as view type numbers because they are distinct ints.
        // onCreateViewHolder maps every type other than the followed one to the suggested layout.
        return when (items[position].isFollowing) {
            true -> R.id.viewTypeFollowedGroup
            false -> R.id.viewTypeSuggestedGroup
        }
    }

    override fun onItemClick(parent: AdapterView<*>?, view: View?, position: Int, id: Long) {
        onLocalGroupClickListener.onClick(items[position])
    }

    fun update(newItems: List<LocalGroup>) {
        val result = DiffUtil.calculateDiff(
            LocalGroupDiffCallback(
                oldItems = items,
                newItems = newItems,
            )
        )
        // The list is swapped before dispatching, so rebinds triggered by the change notifications
        // read the new items. The diff itself runs on the calling thread.
        items = newItems
        result.dispatchUpdatesTo(this)
    }

    override fun onBindViewHolder(holder: MyGroupViewHolder, position: Int) {
        holder.update(items[position])
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): MyGroupViewHolder {
        val layoutResourceId = when(viewType) {
            R.id.viewTypeFollowedGroup -> R.layout.my_groups_followed_group_item
            else -> R.layout.my_groups_suggested_group_item
        }
        val view = LayoutInflater.from(parent.context).inflate(
            layoutResourceId, parent,false
        )

        return MyGroupViewHolder(view, this)
    }

    interface OnLocalGroupClickListener {
        fun onClick(localGroup: LocalGroup)
    }
}
