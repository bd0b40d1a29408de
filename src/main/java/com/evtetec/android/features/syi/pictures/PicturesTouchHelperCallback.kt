/*
 * Lets an ItemTouchHelper drag the picture rows of Syi2PicturesAdapter in all four directions,
 * with no swipe. onMove works out the new order and leaves applying it to the listener. The
 * listener's answer is what tells the helper whether the move happened.
 */
package com.evtetec.android.features.syi.pictures

import androidx.recyclerview.widget.ItemTouchHelper
import androidx.recyclerview.widget.RecyclerView

/**
 * Drag to reorder the ad's pictures: a picture dropped on another's place moves there, and the
 * listener gets the new order. Placeholders (positions past the pictures) do not move.
 */
internal class PicturesTouchHelperCallback : ItemTouchHelper.Callback() {

    private var listener: Syi2PicturesWidget.Listener? = null

    fun setListener(listener: Syi2PicturesWidget.Listener?) {
        this.listener = listener
    }

    override fun getMovementFlags(recyclerView: RecyclerView, viewHolder: RecyclerView.ViewHolder): Int {
        val pictures = (recyclerView.adapter as? Syi2PicturesAdapter)?.pictures.orEmpty()
        // Only positions inside the adapter's picture list can be dragged; flags of 0 lock every
        // other row.
        val dragFlags = if (viewHolder.bindingAdapterPosition in pictures.indices) {
            ItemTouchHelper.UP or ItemTouchHelper.DOWN or ItemTouchHelper.START or ItemTouchHelper.END
        } else {
            0
        }
        return makeMovementFlags(dragFlags, 0)
    }

    override fun onMove(
        recyclerView: RecyclerView,
        viewHolder: RecyclerView.ViewHolder,
        target: RecyclerView.ViewHolder,
    ): Boolean {
        val pictures = (recyclerView.adapter as? Syi2PicturesAdapter)?.pictures ?: return false
        val from = viewHolder.bindingAdapterPosition
        val to = target.bindingAdapterPosition
        // A picture dropped onto a placeholder is refused.
        if (from !in pictures.indices || to !in pictures.indices) return false
        // For example, [a, b, c] moved from 0 to 2: removeAt(0) takes out a, leaving [b, c], then
        // add(2, a) gives [b, c, a].
        val reordered = pictures.toMutableList().apply { add(to, removeAt(from)) }
        // With no listener set, the move returns false.
        return listener?.onPicturesReordered(reordered) ?: false
    }

    override fun onSwiped(viewHolder: RecyclerView.ViewHolder, direction: Int) = Unit
}
