/*
 * Shows a list of bundles to pick from, with an optional error and auto-extend note. The init
 * block inflates the layout and installs a vertical list backed by a BundlesAdapter. Each show
 * call then pushes a whole ViewState into the views and adapter, and a picked bundle comes back as
 * its key through Listener.
 */
package nl.brisabex.android.features.syi.bundles

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.FrameLayout
import android.widget.TextView
import androidx.annotation.AttrRes
import androidx.annotation.StyleRes
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import nl.brisabex.android.features.syi.Syi2Form
import nl.brisabex.android.features.syi.util.textOrGone
import nl.brisabex.android.syi.R
import nl.brisabex.android.utils.FindById
import nl.brisabex.android.utils.toVisibility

class BundlesWidget : FrameLayout {

    @JvmOverloads
    constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) :
        super(context, attrs, defStyleAttr)

    constructor(context: Context, attrs: AttributeSet?, @AttrRes defStyleAttr: Int, @StyleRes defStyleRes: Int) :
        super(context, attrs, defStyleAttr, defStyleRes)

    private val errorView by FindById.id<TextView>(R.id.error)
    private val bundlesView by FindById.id<RecyclerView>(R.id.bundles)
    /**
     * The cast is read again on each access and holds because init installs a BundlesAdapter that
     * nothing here replaces.
     */
    private val adapter get() = bundlesView.adapter as BundlesAdapter
    private val autoExtendView by FindById.id<View>(R.id.autoExtend)

    interface Listener {
        fun onBundleSelected(key: String)
    }

    init {
        // Inflating comes first so that the views looked up by id exist before the list is
        // configured.
        View.inflate(context, R.layout.bundles_widget, this)
        bundlesView.layoutManager = LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false)
        bundlesView.adapter = BundlesAdapter()
    }

    /**
     * Every field of the state is applied on each call, so a new state fully replaces the last
     * display; with a null listener, bundle clicks are ignored.
     */
    fun show(viewState: ViewState, listener: Listener?) {
        visibility = viewState.isVisible.toVisibility()
        errorView.textOrGone(viewState.error)
        autoExtendView.visibility = viewState.isAutoExtendTextVisible.toVisibility()
        adapter.setItems(viewState.bundles, viewState.selectedBundle) { listener?.onBundleSelected(it) }
    }

    data class ViewState(
        val isVisible: Boolean,
        val bundles: List<Syi2Form.Bundle>,
        val selectedBundle: String?,
        val isAutoExtendTextVisible: Boolean,
        val error: CharSequence?
    ) {
        companion object {
            /**
             * Preset that hides the widget and clears the list, the selection and the error.
             */
            val GONE = ViewState(
                isVisible = false,
                bundles = emptyList(),
                selectedBundle = null,
                isAutoExtendTextVisible = false,
                error = null
            )
        }
    }
}
