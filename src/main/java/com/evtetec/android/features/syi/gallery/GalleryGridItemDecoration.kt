package com.evtetec.android.features.syi.gallery

import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.RecyclerView

/**
 * This class implements an [RecyclerView.ItemDecoration] specifically for adjusting offsets around the items within a grid, useful
 * for adjusting offsets around each item taking column count into account
 *
 * @param [columnCount] The amount of grid columns used in this recycler view
 * @param [offsetPx] The offset in pixels to apply around grid items
 */
internal class GalleryGridItemDecoration(
    private val columnCount: Int,
    private val offsetPx: Int,
) : RecyclerView.ItemDecoration() {

    private val bottomOffset: Int
        get() = offsetPx / 2

    /**
     * Outer edges get the full offset and inner edges half, so neighbours add up to offsetPx. With
     * columnCount 3 and offsetPx 16, index 0 gets left 16 and right 8, index 1 gets 8 and 8, and
     * index 2 gets 8 and 16. columnCount must not be zero, or the modulo throws.
     */
    private fun getLeftOffset(index: Int): Int = if (index % columnCount == 0) offsetPx else offsetPx / 2

    private fun getRightOffset(index: Int): Int = if ((index + 1) % columnCount == 0) offsetPx else offsetPx / 2

    /**
     * Only the first row gets the full top offset. Every other row gets half, which adds to the
     * previous row's bottom half.
     */
    private fun getTopOffset(index: Int): Int = if (index < columnCount) offsetPx else offsetPx / 2

    override fun getItemOffsets(
        outRect: Rect,
        view: View,
        parent: RecyclerView,
        state: RecyclerView.State,
    ) {
        val index = parent.getChildAdapterPosition(view)
        outRect.top = getTopOffset(index)
        outRect.bottom = bottomOffset
        outRect.left = getLeftOffset(index)
        outRect.right = getRightOffset(index)
    }
}
