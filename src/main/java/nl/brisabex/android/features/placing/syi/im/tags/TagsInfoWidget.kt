/*
 * Displays a row of tags with optional edit and barcode buttons, driven entirely by
 * show(ViewState). The inflating constructors attach the layout to the widget itself. The first
 * show call creates the TagsAdapter, and later calls only pass new lists to it. Taps on a tag, the
 * edit button or the empty text all reach Listener.onTagsClicked, while the barcode button reaches
 * onBarcodeClicked.
 */
package nl.brisabex.android.features.placing.syi.im.tags

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import androidx.annotation.AttrRes
import androidx.annotation.StyleRes
import androidx.recyclerview.widget.LinearLayoutManager
import nl.brisabex.android.databinding.SaleabilityTagsInfoBinding
import nl.brisabex.android.utils.toVisibility

open class TagsInfoWidget : FrameLayout {

    /**
     * visible controls the whole container, editable the edit button, and barcodeButtonVisible the
     * barcode button.
     */
    data class ViewState(
        val tags: List<String>,
        val visible: Boolean,
        val editable: Boolean,
        val barcodeButtonVisible: Boolean
    )

    interface Listener {
        fun onTagsClicked()
        fun onBarcodeClicked()
    }

    /**
     * Both shorter constructors delegate to the three-argument one, which inflates the layout; the
     * four-argument one inflates on its own.
     */
    constructor(context: Context) : this(context, null)

    constructor(
        context: Context,
        attrs: AttributeSet?
    ) : this(context, attrs, 0)

    constructor(
        context: Context, attrs: AttributeSet?,
        @AttrRes defStyleAttr: Int
    ) : super(context, attrs, defStyleAttr) {
        binding = SaleabilityTagsInfoBinding.inflate(LayoutInflater.from(context), this, true)
    }

    constructor(
        context: Context, attrs: AttributeSet?, @AttrRes defStyleAttr: Int, @StyleRes defStyleRes: Int
    ) : super(context, attrs, defStyleAttr, defStyleRes) {
        binding = SaleabilityTagsInfoBinding.inflate(LayoutInflater.from(context), this, true)
    }

    /**
     * Assigned in both inflating constructors, which every construction path passes through.
     */
    private val binding: SaleabilityTagsInfoBinding
    var listener: Listener? = null
    var adapter: TagsAdapter? = null

    private fun initAdapter(tags: List<String>) {
        // The adapter forwards tag taps to whatever listener is set at tap time, so the listener
        // may be assigned after show.
        adapter = TagsAdapter(tags = tags, listener = object : TagsListener {
            override fun onTagClicked() {
                listener?.onTagsClicked()
            }
        })

        binding.tagsRecyclerView.layoutManager = LinearLayoutManager(context).apply {
            orientation = LinearLayoutManager.HORIZONTAL
        }

        binding.tagsRecyclerView.adapter = adapter
    }

    fun show(viewState: ViewState?) {
        // A null state hides the container and leaves the adapter and buttons unchanged.
        if (viewState == null) {
            binding.tagsContainer.visibility = View.GONE
            return
        }

        binding.tagsContainer.visibility = if (viewState.visible) VISIBLE else GONE

        // The adapter is built once and reused, so later states update the existing list instead
        // of replacing it.
        if (adapter == null) {
            initAdapter(viewState.tags)
        } else {
            adapter?.onTagsChanged(viewState.tags)
        }

        // The empty text and the list are shown in turn, never together.
        binding.tagsEmptyText.visibility = viewState.tags.isEmpty().toVisibility()
        binding.tagsRecyclerView.visibility = viewState.tags.isNotEmpty().toVisibility()

        binding.editBtn.visibility = viewState.editable.toVisibility()
        binding.barcodeBtn.visibility = viewState.barcodeButtonVisible.toVisibility()
        // The divider appears only when both buttons are shown.
        binding.btnDivider.visibility = (viewState.editable && viewState.barcodeButtonVisible).toVisibility()

        // The click handlers are set again on each show call, but they always call the widget's
        // current listener.
        binding.editBtn.setOnClickListener { listener?.onTagsClicked() }
        binding.barcodeBtn.setOnClickListener { listener?.onBarcodeClicked() }
        binding.tagsEmptyText.setOnClickListener { listener?.onTagsClicked() }
    }
}
