/*
 * Finds the first and last completely visible item positions of a RecyclerView layout manager and
 * bundles them with a selected position into AdapterVisiblePos. Staggered grids report one
 * position per span, so those are sorted to pick one value. Linear managers report a single
 * position. Any other manager type, or null, gives -1 for both.
 */
package nl.brisabex.android.adapter

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.StaggeredGridLayoutManager
import com.evtetec.android.core.ui.adapter.AdapterVisiblePos

class AdapterHelper {
    private fun getFirstVisiblePosition(layoutManager: RecyclerView.LayoutManager?): Int {
        var pos = -1
        if (layoutManager is StaggeredGridLayoutManager) {
            // Passing null makes the layout manager allocate the array, with one entry per span.
            val firstPositions = layoutManager.findFirstCompletelyVisibleItemPositions(null)
            // Sorting ascending puts the smallest span position first. For example, spans
            // reporting [4, 3] become [3, 4], giving 3.
            firstPositions.sort()
            if (firstPositions.isNotEmpty()) {
                pos = firstPositions[0]
            }
        } else if (layoutManager is LinearLayoutManager) {
            pos = layoutManager.findFirstCompletelyVisibleItemPosition()
        }
        return pos
    }

    private fun getLastVisiblePosition(layoutManager: RecyclerView.LayoutManager?): Int {
        var pos = -1
        if (layoutManager is StaggeredGridLayoutManager) {
            val lastPositions = layoutManager.findLastCompletelyVisibleItemPositions(null)
            // Sorting descending puts the largest span position first. For example, [7, 9] becomes
            // [9, 7], giving 9.
            lastPositions.sortDescending()
            if (lastPositions.isNotEmpty()) {
                pos = lastPositions[0]
            }
        } else if (layoutManager is LinearLayoutManager) {
            pos = layoutManager.findLastCompletelyVisibleItemPosition()
        }
        return pos
    }

    fun getAdapterVisiblePos(layoutManager: RecyclerView.LayoutManager, selectedItemPos: Int): AdapterVisiblePos {
        return AdapterVisiblePos(
            getFirstVisiblePosition(layoutManager),
            getLastVisiblePosition(layoutManager),
            selectedItemPos
        )
    }
}
