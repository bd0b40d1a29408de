/*
 * Feeds a RecyclerView with a flat list of sponsored content items and maps headers, content
 * elements and click actions to their own layouts and holders. Callers must set clickOutListener
 * before any action item binds. They pass each new list through updateItems, which copies it. When
 * any element carries a video URL, updateItems also swaps in a fresh video controller attached to
 * the RecyclerView. onPause releases the current controller's player.
 */
package nl.brisabex.android.nativead.sponsored.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import nl.brisabex.android.utils.imagecaching.ImageManager
import nl.brisabex.android.MpApplication
import nl.brisabex.android.R
import nl.brisabex.android.nativead.model.Advertiser
import nl.brisabex.android.nativead.model.SponsoredContentItem
import nl.brisabex.android.nativead.sponsored.SponsoredContentAnalyticsTracker
import nl.brisabex.android.nativead.view.VideoPlayerRecyclerViewController
import nl.brisabex.android.uielements.NullViewHolder

/**
 * Binds data from [SponsoredContentItem]s to page header, elements and
 * click action views.
 */
class SponsoredContentAdapter constructor(
    private val imageManager: ImageManager = MpApplication.getInstance().imageManager,
    private val analyticsTracker: SponsoredContentAnalyticsTracker
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    companion object {
        private const val MAX_CLICK_ACTION_COUNT = 1
    }

    /**
     * Empty until updateItems runs, so getItemCount returns 0 before then.
     */
    private var items: List<SponsoredContentItem> = emptyList()

    /**
     * Null until an update with video arrives; each later update with video replaces it with a new
     * instance.
     */
    private var videoPlayerViewController: VideoPlayerRecyclerViewController? = null

    fun onPause() {
        videoPlayerViewController?.releasePlayer()
    }

    private var advertiser: Advertiser? = null

    /**
     * Recomputed from items on every read; a list whose only element has a blank video URL gives
     * false.
     */
    private val hasVideo: Boolean
        get() = items
            .filterIsInstance<SponsoredContentItem.SponsoredContentElement>()
            .any { !it.media?.video?.url.isNullOrBlank() }

    /**
     * Binding an action item before this is assigned throws UninitializedPropertyAccessException.
     */
    lateinit var clickOutListener: () -> Unit

    override fun getItemCount(): Int {
        return items.size
    }

    /**
     * View types are resource IDs, so onCreateViewHolder and onBindViewHolder switch on the same
     * values; the when covers all three item kinds.
     */
    override fun getItemViewType(position: Int): Int {
        val item: SponsoredContentItem = items[position]
        return when (item) {
            is SponsoredContentItem.SponsoredContentHeader -> R.id.viewTypeSponsoredContentHeaderView
            is SponsoredContentItem.SponsoredContentElement -> R.id.viewTypeSponsoredContentElementView
            is SponsoredContentItem.SponsoredContentAction -> R.id.viewTypeSponsoredContentActionView
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // The cast matches because onCreateViewHolder built this holder for the same view type;
        // unknown types bind nothing.
        when (holder.itemViewType) {
            R.id.viewTypeSponsoredContentHeaderView -> {
                onBindSponsoredHeader(holder as SponsoredContentHeaderViewHolder, position)
            }

            R.id.viewTypeSponsoredContentElementView -> {
                onBindSponsoredElement(holder as SponsoredContentElementViewHolder, position)
            }

            R.id.viewTypeSponsoredContentActionView -> {
                onBindSponsoredPageAction(holder as SponsoredContentActionViewHolder, position)
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val inflater = parent.context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
        val viewHolder: RecyclerView.ViewHolder
        when (viewType) {
            R.id.viewTypeSponsoredContentHeaderView -> {
                val headerView = inflater.inflate(R.layout.sponsored_page_header, parent, false)
                viewHolder = SponsoredContentHeaderViewHolder(headerView, imageManager)
            }

            R.id.viewTypeSponsoredContentElementView -> {
                val elementView = inflater.inflate(R.layout.sponsored_page_element, parent, false)
                val imageDetailViewHolder =
                    SponsoredContentImageElementViewHolder(imageManager, analyticsTracker)
                // The holder receives the controller current at creation time, which is null if no
                // update with video has run yet.
                viewHolder = SponsoredContentElementViewHolder(
                    elementView,
                    imageManager,
                    analyticsTracker,
                    videoPlayerViewController,
                    imageDetailViewHolder
                )
            }

            R.id.viewTypeSponsoredContentActionView -> {
                val clickOutAction =
                    inflater.inflate(R.layout.sponsored_page_action, parent, false)
                viewHolder = SponsoredContentActionViewHolder(clickOutAction)
            }

            else -> viewHolder = NullViewHolder(parent)
        }
        return viewHolder
    }

    private fun onBindSponsoredElement(holder: SponsoredContentElementViewHolder, position: Int) {
        holder.update(items[position])
    }

    private fun onBindSponsoredHeader(holder: SponsoredContentHeaderViewHolder, position: Int) {
        holder.update(items[position])
    }

    private fun onBindSponsoredPageAction(holder: SponsoredContentActionViewHolder, position: Int) {
        holder.update(items[position], clickOutListener)
    }

    fun updateItems(
        newItems: List<SponsoredContentItem>,
        advertiser: Advertiser?,
        recyclerView: RecyclerView
    ) {
        this.advertiser = advertiser
        // toList makes a new list, so later changes to the caller's list do not alter items.
        this.items = newItems.toList()
        // Every update that contains video releases the previous controller's player, then creates
        // a new controller and attaches it to the given RecyclerView.
        if (hasVideo) {
            videoPlayerViewController?.releasePlayer()
            videoPlayerViewController = VideoPlayerRecyclerViewController().also {
                it.addChildAttachListener(recyclerView)
            }
        }
    }
}
