/*
 * Gives every item except the last a right offset of space pixels, so gaps appear only between
 * items; a view with no adapter position gets no offset either.
 */
package nl.brisabex.android.uielements.carousel

import android.graphics.Rect
import android.view.View
import androidx.annotation.Px
import androidx.recyclerview.widget.RecyclerView

/**
 * Puts [space] pixels between the items of a [CarouselView].
 */
class CarouselItemDecorator(@Px var space: Int) : RecyclerView.ItemDecoration() {
    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        val position = parent.getChildAdapterPosition(view)
        val last = (parent.adapter?.itemCount ?: 0) - 1
        outRect.set(0, 0, if (position != RecyclerView.NO_POSITION && position < last) space else 0, 0)
    }
}
