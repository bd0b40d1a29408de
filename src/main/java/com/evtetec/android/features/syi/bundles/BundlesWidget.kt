/*
 * Hosts an error text, an auto-extend notice and a list of bundle cards. show applies a ViewState
 * and routes card clicks to the listener. From construction onward, a view-tree scroll callback
 * reports fully visible bundles to the current listener until stopObservingBundleVisibility
 * removes it.
 */
package com.evtetec.android.features.syi.bundles

import android.content.Context
import android.graphics.Rect
import android.util.AttributeSet
import android.view.View
import android.view.ViewTreeObserver
import android.widget.FrameLayout
import android.widget.TextView
import androidx.annotation.AttrRes
import androidx.annotation.StyleRes
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import nl.brisabex.android.utils.FindById
import com.evtetec.android.feature.syi.R
import com.evtetec.android.features.syi.Syi2Form
import com.evtetec.android.features.syi.util.textOrGone
import nl.brisabex.android.utils.toVisibility

class BundlesWidget : FrameLayout {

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

    private val errorView: TextView by FindById.id(R.id.error)
    private val bundlesView: RecyclerView by FindById.id(R.id.bundles)
    private val autoExtendView: View by FindById.id(R.id.autoExtend)
    private var listener: Listener? = null
    private val screenScrollChangedListener = ViewTreeObserver.OnScrollChangedListener {
        onScreenScrollChanged()
    }

    /**
     * The cast holds only because init installs a BundlesAdapter, so setting another adapter on
     * bundlesView makes it throw.
     */
    private val adapter: BundlesAdapter
        get() = bundlesView.adapter as BundlesAdapter

    init {
        View.inflate(context, R.layout.bundles_widget, this)
        bundlesView.layoutManager = LinearLayoutManager(context)
        bundlesView.adapter = BundlesAdapter()
        // Scroll events can fire many times, so the same bundle may be reported again on each one.
        viewTreeObserver.addOnScrollChangedListener(screenScrollChangedListener)
    }

    fun show(viewState: ViewState, listener: Listener?) {
        visibility = viewState.isVisible.toVisibility()
        errorView.textOrGone(viewState.error)
        autoExtendView.visibility = viewState.isAutoExtendTextVisible.toVisibility()
        // The lambda captures the listener parameter, so clicks reach the listener passed in this
        // call.
        adapter.setItems(viewState.bundles, viewState.selectedBundle) {
            listener?.onBundleSelected(it)
        }
        // The scroll callback reads this field, and a null listener stops the visibility reports.
        this.listener = listener
    }

    // Reports every bundle whose view is fully visible on screen.
    private fun onScreenScrollChanged() {
        val itemCount = adapter.itemCount
        for (i in 0 until itemCount) {
            // The loop ends at the first missing child or the first child with no visible area, so
            // no later children are checked.
            val child = bundlesView.getChildAt(i) ?: return
            val rect = Rect()
            if (!child.getGlobalVisibleRect(rect)) return
            val visibleHeight = rect.bottom - rect.top
            val visibleWidth = rect.right - rect.left
            // Counts a card only when its visible size equals its full size; for example, a 300px
            // tall card with 250px on screen is not reported.
            if (child.height == visibleHeight && child.width == visibleWidth) {
                listener?.onBundleViewBecameVisible(adapter.items[i])
            }
        }
    }

    /**
     * Unregisters the scroll callback added in init, so no further visibility reports are made.
     */
    fun stopObservingBundleVisibility() {
        viewTreeObserver.removeOnScrollChangedListener(screenScrollChangedListener)
    }

    interface Listener {
        fun onBundleSelected(key: String)
        fun onBundleViewBecameVisible(bundle: Syi2Form.Bundle)
    }

    data class ViewState(
        val isVisible: Boolean,
        val bundles: List<Syi2Form.Bundle>,
        val selectedBundle: String?,
        val isAutoExtendTextVisible: Boolean,
        val error: CharSequence?,
    ) {
        companion object {
            /**
             * Hidden state with no bundles, no selection and no error, returned when the form has
             * no bundles.
             */
            val GONE = ViewState(false, emptyList(), null, false, null)
        }
    }
}
