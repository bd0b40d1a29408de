/*
 * Walks a ViewGroup's children in index order, reading childCount again on each check.
 */
package nl.brisabex.android.utils

import android.view.View
import android.view.ViewGroup

internal class ViewGroupChildrenIterator(val parent: ViewGroup) : Iterator<View> {

    private var cursor = 0

    override fun hasNext() = cursor < parent.childCount

    override fun next(): View = parent.getChildAt(cursor++)

}
