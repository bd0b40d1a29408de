/*
 * Hosts the picture grid. Both constructors inflate the layout, arrange the recycler as a
 * horizontal two-row grid and attach a new ImPicturesAdapter. The widget keeps no picture state of
 * its own. show hands the state's names to the adapter, and the listener property reads and writes
 * the adapter's field.
 */
package nl.brisabex.android.features.placing.syi.im.widgets

import android.content.Context
import android.util.AttributeSet
import android.widget.FrameLayout

import androidx.annotation.AttrRes
import androidx.annotation.StyleRes
import androidx.compose.runtime.internal.StabilityInferred
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView

import nl.brisabex.android.R
import nl.brisabex.android.features.placing.SyiLegacy

@StabilityInferred(parameters = 0)
class ImPicturesWidget : FrameLayout {

    interface Listener {
        fun onAddPictureClick()
        fun onPictureRemoved(uri: String)
    }

    private val picturesView: RecyclerView

    /**
     * Casts on every read, which relies on the constructors having attached an ImPicturesAdapter.
     */
    private val adapter: ImPicturesAdapter
        get() = picturesView.adapter as ImPicturesAdapter

    /**
     * The currently registered [Listener].
     */
    @SyiLegacy
    var listener: Listener?
        get() = adapter.listener
        set(value) {
            adapter.listener = value
        }

    @SyiLegacy
    fun show(state: ViewState?) {
        // A null state clears the grid, leaving the add control at slot 0 and placeholders
        // everywhere else.
        adapter.setPictures(state?.uris ?: emptyList())
    }

    fun show(state: ViewState?, listener: Listener?) {
        show(state)
        // The adapter reads the listener only when a click happens, so setting it after the
        // pictures still covers the new rows.
        adapter.listener = listener
    }

    @JvmOverloads
    constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) : super(
        context,
        attrs,
        defStyleAttr
    ) {
        inflate(context, R.layout.new_syi_pictures_layout, this)
        picturesView = findViewById(R.id.picturesRecycler)
        picturesView.setHasFixedSize(false)
        // In HORIZONTAL orientation the span count is the number of rows, so slots fill two rows
        // and scroll sideways.
        val columns = 2
        picturesView.layoutManager = GridLayoutManager(context, columns, RecyclerView.HORIZONTAL, false).apply {
            // The first (big) picture spans both rows
            spanSizeLookup = object : GridLayoutManager.SpanSizeLookup() {
                // Matches the adapter, which gives position 0 the big layout; every other slot
                // takes one row.
                override fun getSpanSize(position: Int): Int = if (position == 0) 2 else 1
            }
        }
        picturesView.adapter = ImPicturesAdapter()
    }

    constructor(
        context: Context,
        attrs: AttributeSet?,
        @AttrRes defStyleAttr: Int,
        @StyleRes defStyleRes: Int,
    ) : super(context, attrs, defStyleAttr, defStyleRes) {
        // Same setup as the other constructor, only with an explicit default style resource.
        inflate(context, R.layout.new_syi_pictures_layout, this)
        picturesView = findViewById(R.id.picturesRecycler)
        picturesView.setHasFixedSize(false)
        val columns = 2
        picturesView.layoutManager = GridLayoutManager(context, columns, RecyclerView.HORIZONTAL, false).apply {
            // The first (big) picture spans both rows
            spanSizeLookup = object : GridLayoutManager.SpanSizeLookup() {
                override fun getSpanSize(position: Int): Int = if (position == 0) 2 else 1
            }
        }
        picturesView.adapter = ImPicturesAdapter()
    }

    @StabilityInferred(parameters = 0)
    data class ViewState(val uris: List<String>)
}
