package com.evtetec.android.feature.instantmatch.widgets

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.FrameLayout
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import unnamed.AppResourceIds

/**
 * Shows pictures in a grid and forwards adding and removing pictures to a [Listener].
 */
class ImPicturesWidget : FrameLayout {

    private val picturesView: RecyclerView

    @JvmOverloads
    constructor(
        context: Context,
        attrs: AttributeSet? = null,
        defStyleAttr: Int = 0
    ) : super(context, attrs, defStyleAttr)

    constructor(
        context: Context,
        attrs: AttributeSet?,
        defStyleAttr: Int,
        defStyleRes: Int
    ) : super(context, attrs, defStyleAttr, defStyleRes)

    init {
        View.inflate(context, AppResourceIds.LayoutIds.new_syi_pictures_layout, this)

        picturesView = findViewById(AppResourceIds.ViewIds.picturesRecycler)

        picturesView.apply {
            setHasFixedSize(false)
            // Horizontal grid with two spans, so each column holds two pictures stacked; the span
            // size of 2 in PicturesSpanSizeLookup must match this count.
            layoutManager = GridLayoutManager(context, 2, RecyclerView.HORIZONTAL, false)
                .apply { spanSizeLookup = PicturesSpanSizeLookup() }
            adapter = ImPicturesAdapter()
        }

    }

    /**
     * This cast holds only while the adapter set in init is kept; replacing it makes every access
     * throw.
     */
    private val adapter: ImPicturesAdapter
        get() = picturesView.adapter as ImPicturesAdapter

    var listener: ImPicturesWidget.Listener?
        get() = adapter.listener
        set(value) {
            adapter.listener = value
        }

    /**
     * Shows the pictures of the given [viewState], or none when it is null.
     */
    fun show(viewState: ViewState?) {
        // A null viewState clears the grid instead of keeping the old pictures.
        val allUris = viewState?.uris ?: emptyList()
        adapter.setPictures(allUris)
    }

    fun show(viewState: ViewState?, listener: ImPicturesWidget.Listener?) {
        show(viewState)
        adapter.listener = listener
    }

    /**
     * The ViewState that should be shown.
     */
    data class ViewState(
        val uris: List<String>
    )

    /**
     * With 5 pictures, the first column holds picture 0 at full height, then pictures 1–2 and 3–4
     * share the next two columns.
     */
    private class PicturesSpanSizeLookup : GridLayoutManager.SpanSizeLookup() {
        override fun getSpanSize(position: Int) =
            if (position == 0) {
                // the first item takes up both spans.
                2
            } else {
                1
            }
    }

    /**
     * Handles clicks on the contained buttons.
     */
    interface Listener {
        /**
         * Add picture is clicked.
         */
        fun onAddPictureClick()

        /**
         * Picture is removed.
         */
        fun onPictureRemoved(pictureUri: String)
    }
}
