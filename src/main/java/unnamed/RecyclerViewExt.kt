package unnamed

import android.graphics.Rect
import android.view.View
import androidx.annotation.DimenRes
import androidx.recyclerview.widget.RecyclerView

/**
 * The holder's adapter position, or null while it has none (removed, or not laid out yet).
 */
fun RecyclerView.ViewHolder.getSafeAdapterPosition(): Int? =
    bindingAdapterPosition.takeIf { it != RecyclerView.NO_POSITION }

/**
 * Puts the space of that dimension between neighbouring items of a horizontal list.
 */
fun RecyclerView.addSpaceItemDecoration(@DimenRes spaceHorizontalResId: Int) {
    val space = resources.getDimensionPixelSize(spaceHorizontalResId)
    addItemDecoration(object : RecyclerView.ItemDecoration() {
        override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
            if (parent.getChildAdapterPosition(view) > 0) outRect.left = space
        }
    })
}
