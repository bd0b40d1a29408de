/*
 * Hosts a horizontal two-row grid of picture slots and can let the user reorder pictures by
 * dragging. Both constructors inflate the layout, set up the RecyclerView with the overridable
 * layout manager and adapter, and create the touch callback. The callback is attached only when
 * isReorderingEnabled is true. show pushes a ViewState's pictures into the adapter and gives the
 * same listener to both the adapter and the touch callback. During a drag the callback rewrites
 * the adapter's list on every move. On release it asks the listener to accept the new order and
 * restores the pre-drag order if the listener refuses.
 */
package nl.brisabex.android.features.syi.pictures

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.FrameLayout
import androidx.annotation.AttrRes
import androidx.annotation.StyleRes
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.ItemTouchHelper
import androidx.recyclerview.widget.RecyclerView
import com.evtetec.android.core.datamodel.Picture
import nl.brisabex.android.syi.R

open class Syi2PicturesWidget : FrameLayout {

    companion object {
        /**
         * The adapter caps its slot count at this value.
         */
        const val MAX_IMAGE_COUNT = 24
    }

    data class ViewState(val pictures: List<Picture>)

    /**
     * The adapter delivers the click callbacks, and the drag callback delivers
     * onPicturesReordered.
     */
    interface Listener {
        fun onAddPictureClick()

        fun onPictureClick(picture: Picture)

        /**
         * Notifies the widget client of a change in the order of pictures via drag and drop.
         * @return true if the pictures order can be accepted, false otherwise.
         */
        fun onPicturesReordered(pictures: List<Picture>): Boolean

        fun onRemovePictureClick(picture: Picture)
    }

    private val picturesView: RecyclerView
    private val touchCallback: PicturesTouchHelperCallback

    @JvmOverloads
    constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) :
        super(context, attrs, defStyleAttr) {
        inflate(context, getLayoutId(), this)

        // Turning off clipping lets a dragged item, scaled to 1.1 and rotated 10 degrees, draw
        // beyond its cell.
        clipToPadding = false
        clipChildren = false

        picturesView = findViewById(R.id.picturesRecycler)
        picturesView.setHasFixedSize(false)
        picturesView.layoutManager = newLayoutManager()
        picturesView.adapter = newAdapter()

        touchCallback = PicturesTouchHelperCallback()
        val touchHelper = ItemTouchHelper(touchCallback)
        // The helper is always created, but drag gestures exist only once it is attached.
        if (isReorderingEnabled) {
            touchHelper.attachToRecyclerView(picturesView)
        }
    }

    /**
     * Runs the same setup as the other constructor, with an explicit style resource added.
     */
    constructor(context: Context, attrs: AttributeSet?, @AttrRes defStyleAttr: Int, @StyleRes defStyleRes: Int) :
        super(context, attrs, defStyleAttr, defStyleRes) {
        inflate(context, getLayoutId(), this)

        clipToPadding = false
        clipChildren = false

        picturesView = findViewById(R.id.picturesRecycler)
        picturesView.setHasFixedSize(false)
        picturesView.layoutManager = newLayoutManager()
        picturesView.adapter = newAdapter()

        touchCallback = PicturesTouchHelperCallback()
        val touchHelper = ItemTouchHelper(touchCallback)
        if (isReorderingEnabled) {
            touchHelper.attachToRecyclerView(picturesView)
        }
    }

    protected open fun getLayoutId(): Int = R.layout.pictures_widget

    /**
     * Overrides must return a Syi2PicturesAdapter, because show and the drag callback cast the
     * RecyclerView's adapter to that type.
     */
    protected open fun newAdapter(): RecyclerView.Adapter<*> = Syi2PicturesAdapter()

    protected open fun newLayoutManager(): RecyclerView.LayoutManager {
        // Two rows scrolling horizontally. Position 0 spans both rows, which matches the adapter's
        // big first item, and the later slots stack two per column.
        val gridLayoutManager = GridLayoutManager(context, /* spanCount= */ 2, RecyclerView.HORIZONTAL, false)
        gridLayoutManager.spanSizeLookup = object : GridLayoutManager.SpanSizeLookup() {
            override fun getSpanSize(position: Int): Int = if (position == 0) 2 else 1
        }

        return gridLayoutManager
    }

    /**
     * Whether the drag/swap gesture to reorder pictures is enabled or not.
     */
    protected open val isReorderingEnabled = false

    internal fun show(state: ViewState, listener: Listener?) {
        // Assigning pictures triggers the adapter's diff dispatch or full refresh.
        picturesView.getPicturesAdapter().pictures = state.pictures
        picturesView.getPicturesAdapter().listener = listener
        touchCallback.listener = listener
    }
}

/**
 * [ItemTouchHelper.Callback] that enables a drag and swap gesture in the widget with [picturesView].
 */
private class PicturesTouchHelperCallback : ItemTouchHelper.Callback() {
    var listener: Syi2PicturesWidget.Listener? = null

    /**
     * Remembered on the first move, because onSelectedChanged receives no RecyclerView when the
     * drag ends.
     */
    private var recyclerView: RecyclerView? = null
    /**
     * True once at least one move has happened in the current gesture. orderPriorDrag holds the
     * list as it was before that first move.
     */
    private var hasDragged = false
    private var orderPriorDrag = listOf<Picture>()
    override fun onMove(
        recyclerView: RecyclerView,
        viewHolder: RecyclerView.ViewHolder,
        target: RecyclerView.ViewHolder
    ): Boolean {
        // The snapshot is taken only on the first move of a gesture, so it keeps the order from
        // before the drag began.
        if (!hasDragged) {
            this.recyclerView = recyclerView
            orderPriorDrag = recyclerView.getPicturesAdapter().pictures
            hasDragged = true
        }
        // moveItem removes the item and reinserts it at the target, for example [A,B,C] moving 0
        // to 2 gives [B,C,A]. Returning true tells ItemTouchHelper that the move was applied.
        recyclerView.getPicturesAdapter().pictures = recyclerView.getPicturesAdapter().pictures.moveItem(
            viewHolder.adapterPosition,
            target.adapterPosition
        )
        return true
    }

    override fun onSelectedChanged(viewHolder: RecyclerView.ViewHolder?, actionState: Int) {
        if (viewHolder != null && actionState == ItemTouchHelper.ACTION_STATE_DRAG) {
            viewHolder.itemView.animateToDragging()
        } else if (actionState == ItemTouchHelper.ACTION_STATE_IDLE && hasDragged) {
            val adapter = recyclerView?.getPicturesAdapter()
            if (adapter != null) {
                val canReorder = listener?.onPicturesReordered(adapter.pictures) ?: false
                if (!canReorder) {
                    // restore the order the pictures had before the drag started
                    adapter.pictures = orderPriorDrag
                }
            }
        }
        super.onSelectedChanged(viewHolder, actionState)
    }

    /**
     * Resets the animation and the flag so the next drag takes a fresh snapshot.
     */
    override fun clearView(recyclerView: RecyclerView, viewHolder: RecyclerView.ViewHolder) {
        viewHolder.itemView.animateToNormal()
        hasDragged = false
    }

    override fun getMovementFlags(recyclerView: RecyclerView, viewHolder: RecyclerView.ViewHolder): Int {
        // Placeholder and add slots get no drag directions, so they cannot be picked up. With 3
        // pictures, positions 3 and above are locked.
        if (viewHolder.adapterPosition >= recyclerView.getPicturesAdapter().pictures.size) {
            return FLAG_NO_DIRECTIONS
        }
        return FLAG_ALL_DIRECTIONS
    }

    override fun onSwiped(viewHolder: RecyclerView.ViewHolder, direction: Int) {
        // not supported
    }
}

/**
 * All four directions are allowed because items can move both across columns and between the two
 * rows.
 */
private const val ALL_DIRECTIONS =
    ItemTouchHelper.START or ItemTouchHelper.UP or ItemTouchHelper.END or ItemTouchHelper.DOWN

private val FLAG_ALL_DIRECTIONS = ItemTouchHelper.Callback.makeFlag(
    ItemTouchHelper.ACTION_STATE_DRAG,
    ALL_DIRECTIONS
)

private val FLAG_NO_DIRECTIONS = ItemTouchHelper.Callback.makeFlag(
    ItemTouchHelper.ACTION_STATE_DRAG,
    0
)

private fun View.animateToDragging() {
    // A view that is already scaled is skipped, so repeated drag-state calls do not restart the 80
    // ms animation.
    if (scaleX != 1f) return
    animate()
        .scaleX(1.1f)
        .scaleY(1.1f)
        .rotation(10f)
        .setDuration(80L)
        .start()
}

private fun View.animateToNormal() {
    animate()
        .scaleX(1f)
        .scaleY(1f)
        .rotation(0f)
        .setDuration(80L)
        .start()
}

/**
 * True only if every index lies in 0 until size. An empty vararg gives true.
 */
private fun <T> List<T>.checkBounds(vararg indexes: Int): Boolean =
    indexes.all { it in 0 until size }

/**
 * Fails if the adapter is missing or is not a Syi2PicturesAdapter.
 */
private fun RecyclerView.getPicturesAdapter() = adapter as Syi2PicturesAdapter

private fun <T> List<T>.moveItem(from: Int, to: Int): List<T> {
    // Out-of-range indexes return the receiver unchanged. Otherwise, for example, [A,B,C,D] moving
    // 3 to 1 gives [A,D,B,C].
    if (!checkBounds(from, to)) return this
    return toMutableList().apply { add(to, removeAt(from)) }
}
