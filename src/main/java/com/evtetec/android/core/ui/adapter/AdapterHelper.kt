/*
 * Reads which item positions a RecyclerView layout manager shows in full and packs them, with a
 * selected position from the caller, into an AdapterVisiblePos. Staggered grids report one
 * position per span, and the code reduces that to a single edge. Linear managers, including grids
 * that extend LinearLayoutManager, answer directly. Any other manager gives -1.
 */
package com.evtetec.android.core.ui.adapter

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.StaggeredGridLayoutManager

class AdapterHelper {

    private fun getFirstVisiblePosition(layoutManager: RecyclerView.LayoutManager): Int {
        var firstVisibleItem: Int
        if (layoutManager is StaggeredGridLayoutManager) {
            // The array holds one entry per span. Sorting it ascending puts the topmost span edge
            // at index 0, so spans reporting [5, 3] give 3.
            var firstCompletelyVisibleItems = layoutManager.findFirstCompletelyVisibleItemPositions(null)
            firstCompletelyVisibleItems.sort()
            if (firstCompletelyVisibleItems.isNotEmpty()) {
                firstVisibleItem = firstCompletelyVisibleItems[0]
            } else {
                firstVisibleItem = -1
            }
        } else if (layoutManager is LinearLayoutManager) {
            firstVisibleItem = layoutManager.findFirstCompletelyVisibleItemPosition()
        } else {
            firstVisibleItem = -1
        }
        return firstVisibleItem
    }

    private fun getLastVisiblePosition(layoutManager: RecyclerView.LayoutManager): Int {
        var firstVisibleItem: Int
        if (layoutManager is StaggeredGridLayoutManager) {
            var lastCompletelyVisibleItems = layoutManager.findLastCompletelyVisibleItemPositions(null)
            // Sorting descending puts the furthest span edge at index 0, so spans reporting [8, 9]
            // give 9.
            lastCompletelyVisibleItems.sortDescending()
            if (lastCompletelyVisibleItems.isNotEmpty()) {
                firstVisibleItem = lastCompletelyVisibleItems[0]
            } else {
                firstVisibleItem = -1
            }
        } else if (layoutManager is LinearLayoutManager) {
            firstVisibleItem = layoutManager.findLastCompletelyVisibleItemPosition()
        } else {
            firstVisibleItem = -1
        }
        return firstVisibleItem
    }

    fun getAdapterVisiblePos(layoutManager: RecyclerView.LayoutManager, selectedItemPos: Int): AdapterVisiblePos {
        return AdapterVisiblePos(
            getFirstVisiblePosition(layoutManager),
            getLastVisiblePosition(layoutManager),
            selectedItemPos
        )
    }
}
