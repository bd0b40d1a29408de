/*
 * Shows one feed section as a horizontal row of cards, as a FrameLayout that inflates its own
 * layout and fills a RecyclerView from an L1PageCarouselAdapter. Listeners are kept in nullable
 * fields and read only when an event happens, so they can be set before or after setData. Every
 * time the window becomes visible, the view reports the analytics label of the adapter's first
 * item.
 */
package nl.brisabex.android.features.feeds.category

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.evtetec.android.core.datamodel.feeds.L1PageContent
import com.evtetec.android.core.datamodel.feeds.L1PageContentItem
import com.evtetec.android.core.datamodel.feeds.L1PageContentType
import nl.brisabex.android.features.feeds.category.adapter.L1PageCarouselAdapter
import unnamed.ColorIds
import unnamed.L1PageCarouselBinding
import unnamed.addSpaceItemDecoration

internal class L1PageCarouselView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
) : FrameLayout(context, attrs, defStyleAttr) {

    private var onItemClickListener: ((Context, Int, L1PageContentType, L1PageContentItem) -> Unit)? =
        null
    private var onTrackDisplayedListener: ((String?) -> Unit)? = null
    private val binding: L1PageCarouselBinding =
        L1PageCarouselBinding.inflate(LayoutInflater.from(context), this, true)
    /**
     * The adapter's lambda reads the click field at click time, so replacing the listener later
     * takes effect without building a new adapter, and a null listener drops the click.
     */
    private val adapter = L1PageCarouselAdapter { context, position, type, item ->
        onItemClickListener?.invoke(context, position, type, item)
    }

    init {
        with(binding.recyclerView) {
            setHasFixedSize(true)
            layoutManager = LinearLayoutManager(context, RecyclerView.HORIZONTAL, false)
            // Adds horizontal spacing between the cards.
            addSpaceItemDecoration(
                spaceHorizontalResId = ColorIds.dimen.spacingXs,
            )
            adapter = this@L1PageCarouselView.adapter
        }
    }

    override fun onWindowVisibilityChanged(visibility: Int) {
        super.onWindowVisibilityChanged(visibility)
        if (visibility == View.VISIBLE) {
            // Fires on every change back to VISIBLE, so the same row can be reported more than
            // once. The label is null when the adapter holds no items.
            onTrackDisplayedListener?.invoke(adapter.items.firstOrNull()?.analyticsLabel)
        }
    }

    fun setData(data: L1PageContent) {
        adapter.addData(data)
    }

    fun setOnItemClickListener(listener: ((Context, Int, L1PageContentType, L1PageContentItem) -> Unit)?) {
        onItemClickListener = listener
    }

    fun setOnTrackDisplayedListener(listener: ((String?) -> Unit)?) {
        onTrackDisplayedListener = listener
    }
}
