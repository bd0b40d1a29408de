/*
 * Helpers for drag-to-reorder with ItemTouchHelper: drag flags allowing all or no directions, a
 * scale-and-tilt animation for a lifted view and its return, and a move that reorders list items.
 */
package unnamed

import android.view.View
import androidx.recyclerview.widget.ItemTouchHelper
import androidx.recyclerview.widget.RecyclerView
import com.evtetec.android.feature.syi.pictures.Syi2PicturesAdapter

private const val ALL_DIRECTIONS = ItemTouchHelper.UP or
    ItemTouchHelper.DOWN or
    ItemTouchHelper.START or
    ItemTouchHelper.END

val FLAG_ALL_DIRECTIONS = ItemTouchHelper.Callback.makeFlag(
    ItemTouchHelper.ACTION_STATE_DRAG,
    ALL_DIRECTIONS
)

val FLAG_NO_DIRECTIONS = ItemTouchHelper.Callback.makeFlag(
    ItemTouchHelper.ACTION_STATE_DRAG,
    0 // no directions
)

fun animateToDragging(view: View) {
    // The lift starts only from unscaled state, so repeated calls during one drag do not restart
    // the animation.
    val isNormal = view.scaleX == 1f
    if (isNormal) {
        view.animate()
            .scaleX(1.1f)
            .scaleY(1.1f)
            .rotation(10f)
            .setDuration(80)
            .start()
    }
}

fun animateToNormal(view: View) {
    view.animate()
        .scaleX(1f)
        .scaleY(1f)
        .rotation(0f)
        .setDuration(80)
        .start()
}

private fun List<*>.checkBounds(vararg positions: Int) =
    positions.none { it < 0 || it >= size }

fun RecyclerView.getPicturesAdapter() = adapter as Syi2PicturesAdapter

fun <T> List<T>.moveItem(from: Int, to: Int): List<T> {
    // If either index is out of range, the same list is returned; for example, [a, b,
    // c].moveItem(0, 2) gives [b, c, a].
    if (!checkBounds(from, to)) return this
    val list = toMutableList()
    val item = list.removeAt(from)
    list.add(to, item)
    return list
}
