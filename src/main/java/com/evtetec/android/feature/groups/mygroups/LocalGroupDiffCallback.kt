/*
 * Tells DiffUtil how an old and a new LocalGroup list line up. Rows count as the same item when
 * their keys match, and as unchanged when the groups compare equal. The adapter then rebinds only
 * the rows that differ.
 */
package com.evtetec.android.feature.groups.mygroups

import androidx.recyclerview.widget.DiffUtil

import com.evtetec.android.feature.groups.model.LocalGroup

class LocalGroupDiffCallback(private val oldItems: List<LocalGroup>, private val newItems: List<LocalGroup>):
    DiffUtil.Callback() {
    override fun getOldListSize(): Int {
        return oldItems.size
    }

    override fun getNewListSize(): Int {
        return newItems.size
    }

    override fun areItemsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean {
        // Matching is by key alone, so two groups whose keys are both null count as the same item.
        return oldItems.getOrNull(oldItemPosition)?.key == newItems.getOrNull(newItemPosition)?.key
    }

    override fun areContentsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean {
        return oldItems.getOrNull(oldItemPosition) == newItems.getOrNull(newItemPosition)
    }

    override fun getChangePayload(oldItemPosition: Int, newItemPosition: Int): Any? {
        // The old item is handed over as the change payload.
        return oldItems.getOrNull(oldItemPosition)
    }
}
