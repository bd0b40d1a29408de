/*
 * Computes a DiffUtil result between an old picture list and the receiver list, with move
 * detection on, so that reordering pictures in the adapter is dispatched as moves.
 */
package com.evtetec.android.features.syi.pictures

import androidx.recyclerview.widget.DiffUtil
import com.evtetec.android.core.datamodel.Picture

internal fun List<Picture>.calculateDiff(oldList: List<Picture>): DiffUtil.DiffResult =
    DiffUtil.calculateDiff(
        object : DiffUtil.Callback() {

            // Identity is plain equality, so a picture whose fields changed is treated as a
            // removal plus an insertion.
            override fun areItemsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean {
                return oldList[oldItemPosition] ==
                    this@calculateDiff[newItemPosition]
            }

            override fun getOldListSize(): Int {
                return oldList.size
            }

            override fun getNewListSize(): Int {
                return this@calculateDiff.size
            }

            // Content equality reuses identity, so matched items are never reported as changed.
            override fun areContentsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean {
                return areItemsTheSame(oldItemPosition, newItemPosition)
            }
        },
        true,
    )
