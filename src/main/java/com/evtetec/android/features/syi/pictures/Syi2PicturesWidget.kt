/*
 * Builds a pictures grid widget. It inflates its layout and sets up a RecyclerView with a two-span
 * grid, an adapter and a drag helper, and the first item fills both spans. show pushes a ViewState
 * and a Listener into both the adapter and the touch callback. Until show runs, neither of them
 * holds a listener set here. Top-level helpers cover the drag animation, the drag flags, in-bounds
 * list reordering and typed access to the adapter.
 */
package com.evtetec.android.features.syi.pictures

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.FrameLayout
import android.widget.TextView
import androidx.annotation.AttrRes
import androidx.annotation.StyleRes
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.ItemTouchHelper
import androidx.recyclerview.widget.RecyclerView
import com.evtetec.android.core.datamodel.Picture
import com.evtetec.android.feature.syi.R

class Syi2PicturesWidget : FrameLayout {
    private val picturesRecyclerView: RecyclerView
    private val picturesHintView: TextView
    private val touchCallback: PicturesTouchHelperCallback

    @JvmOverloads
    constructor(
        context: Context,
        attrs: AttributeSet? = null,
        defStyleAttr: Int = 0,
    ) : super(context, attrs, defStyleAttr)

    constructor(
        context: Context,
        attrs: AttributeSet?,
        @AttrRes defStyleAttr: Int,
        @StyleRes defStyleRes: Int,
    ) : super(context, attrs, defStyleAttr, defStyleRes)

    /**
     * The init block runs after whichever super constructor was chosen. The layout is inflated
     * into this FrameLayout, and the vals are assigned here.
     */
    init {
        View.inflate(getContext(), getLayoutId(), this)
        // Turning off clipping lets children draw past their bounds, for example a view that
        // animateToDragging has scaled to 1.1 and rotated.
        clipToPadding = false
        clipChildren = false
        picturesRecyclerView = findViewById(R.id.picturesRecycler)
        picturesHintView = findViewById(R.id.picturesHintView)

        picturesRecyclerView.setHasFixedSize(false)
        picturesRecyclerView.setLayoutManager(newLayoutManager())
        picturesRecyclerView.setAdapter(Syi2PicturesAdapter())
        touchCallback = PicturesTouchHelperCallback()
        val helper = ItemTouchHelper(touchCallback)
        // isReorderingEnabled returns true, so the helper is attached on every construction.
        if (isReorderingEnabled()) {
            helper.attachToRecyclerView(picturesRecyclerView)
        }
    }

    private fun isReorderingEnabled(): Boolean {
        return true
    }

    private fun getLayoutId(): Int {
        return R.layout.pictures_widget
    }

    private fun newLayoutManager(): RecyclerView.LayoutManager {
        val context2 = getContext()
        // Two spans with orientation 0, which GridLayoutManager treats as horizontal, so the spans
        // are rows.
        val manager = CatchingGridLayoutManager(context2, 2, 0, false)
        // The first item takes both spans
        manager.setSpanSizeLookup(object : GridLayoutManager.SpanSizeLookup() {
            override fun getSpanSize(position: Int): Int {
                return if (position == 0) 2 else 1
            }
        })
        return manager
    }

    internal fun show(state: Syi2PicturesWidget.ViewState, listener: Syi2PicturesWidget.Listener?) {
        val adapter = picturesRecyclerView.picturesAdapter
        val maxImageCount = state.maxImageCount
        // A null maxImageCount falls back to DEFAULT_MAX_IMAGE_COUNT, so maxImageCount = null
        // gives 24.
        adapter.maxImageCount = maxImageCount ?: DEFAULT_MAX_IMAGE_COUNT
        picturesRecyclerView.picturesAdapter.setPictures(state.pictures)
        picturesRecyclerView.picturesAdapter.listener = listener
        // The same listener goes to both the adapter and the touch callback, and a null listener
        // is passed to both as it is.
        touchCallback.setListener(listener)
        picturesHintView.setText(state.hintText)
    }

    interface Listener {
        fun onAddPictureClick()

        fun onPictureClick(picture: Picture)

        fun onRemovePictureClick(picture: Picture)

        fun onPicturesReordered(pictures: List<Picture>): Boolean
    }

    data class ViewState(
        val pictures: List<Picture>,
        val hintText: String,
        val maxImageCount: Int?,
    )

    companion object {
        const val DEFAULT_MAX_IMAGE_COUNT: Int = 24
    }
}

/**
 * Direction bits that makeFlag below combines with ACTION_STATE_DRAG to give FLAG_ALL_DIRECTIONS.
 */
private const val ALL_DIRECTIONS = 51

// Movement flags for the drag action state
internal val FLAG_ALL_DIRECTIONS = ItemTouchHelper.Callback.makeFlag(ItemTouchHelper.ACTION_STATE_DRAG, ALL_DIRECTIONS)
/**
 * Same drag state with no direction bits, so no drag movement is allowed.
 */
internal val FLAG_NO_DIRECTIONS = ItemTouchHelper.Callback.makeFlag(ItemTouchHelper.ACTION_STATE_DRAG, 0)

internal fun View.animateToDragging() {
    // Skipping when scaleX is not 1 keeps repeated calls from restarting the 80 ms animation on a
    // view that is already scaled or partly scaled.
    if (scaleX != 1f) {
        return
    }
    animate().scaleX(1.1f).scaleY(1.1f).rotation(10f).setDuration(80L).start()
}

/**
 * Reverses animateToDragging over the same 80 ms, back to scale 1 and rotation 0. It has no guard,
 * so it runs from any state.
 */
internal fun View.animateToNormal() {
    animate().scaleX(1f).scaleY(1f).rotation(0f).setDuration(80L).start()
}

/**
 * Returns false if any index is outside 0 until size, so every index fails on an empty list. With
 * no indexes it returns true.
 */
private fun List<*>.checkBounds(vararg indexes: Int): Boolean {
    for (index in indexes) {
        if (index < 0 || index >= size) {
            return false
        }
    }
    return true
}

/**
 * The cast throws if the adapter is null or not a Syi2PicturesAdapter, so it depends on the init
 * block having set one.
 */
internal val RecyclerView.picturesAdapter: Syi2PicturesAdapter
    get() = adapter as Syi2PicturesAdapter

/**
 * Returns this unchanged when either index is out of bounds, and otherwise a new list. For [a, b,
 * c].moveItem(0, 2), removeAt(0) leaves [b, c], and add(2, a) gives [b, c, a].
 */
internal fun <T> List<T>.moveItem(from: Int, to: Int): List<T> {
    if (!checkBounds(from, to)) {
        return this
    }
    val list = toMutableList()
    // to is checked against the original size and removal shrinks the list by one, so to = size -
    // 1 is still a valid insert position at the end.
    list.add(to, list.removeAt(from))
    return list
}
