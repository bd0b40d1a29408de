package com.evtetec.android.features.syi.pictures

import android.content.Context
import android.util.Log
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView

/**
 * There is a bug where RecyclerView throws an IndexOutOfBoundsException. These are caught and logged.
 */
class CatchingGridLayoutManager(context: Context, spanCount: Int, orientation: Int, reverseLayout: Boolean) :
    GridLayoutManager(context, spanCount, orientation, reverseLayout) {

    /**
     * An IndexOutOfBoundsException during layout is logged and swallowed, abandoning that layout
     * pass. Any other exception still propagates.
     */
    override fun onLayoutChildren(recycler: RecyclerView.Recycler?, state: RecyclerView.State?) {
        try {
            super.onLayoutChildren(recycler, state)
        } catch (e: IndexOutOfBoundsException) {
            Log.e("MP", "", e)
        }
    }
}
