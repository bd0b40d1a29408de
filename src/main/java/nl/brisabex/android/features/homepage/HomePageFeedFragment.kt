/*
 * Shows a row of feed tabs above a two-column grid of the selected feed's items, and opens an
 * item's ad when it is tapped. The FeedsViewModel comes from the activity's ViewModelProvider
 * through feedsViewModelFactory, so a subclass decides which feeds load while this fragment only
 * observes them. Data moves from loadFeedMetaData into feedMetaData, which rebuilds the tabs and
 * selects one feed. Selecting a feed fills feedItems, which the adapter then shows. Taps and
 * scrollToItem read the view model's selected feed and its items, so they need onViewCreated to
 * have run first.
 */
package nl.brisabex.android.features.homepage

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.evtetec.android.base.settings.HzUserSettings
import com.evtetec.android.core.datamodel.FeedItem
import com.evtetec.android.core.datamodel.feeds.FeedData
import com.evtetec.android.core.datamodel.resource.ResourceStatus
import com.evtetec.android.core.ui.adapter.AdapterVisiblePos
import com.google.android.material.tabs.TabLayout
import com.squareup.picasso.Picasso
import nl.brisabex.android.R
import nl.brisabex.android.features.feeds.FeedsViewModel
import nl.brisabex.android.persistence.PersistenceStore
import nl.brisabex.android.utils.PriceUtils
import org.koin.android.ext.android.get
import unnamed.FeedsViewModelFactory
import unnamed.VipLauncher

/**
 * The discovery feed of the home screen: one tab per feed and the items of the selected feed in a
 * grid. It shares the feeds view model with its activity.
 */
open class HomePageFeedFragment : Fragment() {

    private lateinit var feedsViewModel: FeedsViewModel
    private lateinit var tabLayout: TabLayout
    private lateinit var recyclerView: RecyclerView
    /**
     * The adapter belongs to the fragment instance, not to the view, and it keeps its last list
     * until feedItems emits again.
     */
    private val adapter = FeedItemsAdapter(::onFeedItemClicked)

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        inflater.inflate(R.layout.home_page_feed, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        tabLayout = view.findViewById(R.id.feedTabs)
        recyclerView = view.findViewById(R.id.feedItems)
        recyclerView.layoutManager = GridLayoutManager(requireContext(), COLUMNS)
        recyclerView.adapter = adapter

        // The view model is scoped to the activity, so a recreated view gets the same instance and
        // the data it already loaded.
        feedsViewModel = ViewModelProvider(requireActivity(), feedsViewModelFactory())[FeedsViewModel::class.java]

        tabLayout.addOnTabSelectedListener(object : TabLayout.OnTabSelectedListener {
            // The tag is the FeedData that showFeeds set. A tab whose feed is already the selected
            // one does not select it again.
            override fun onTabSelected(tab: TabLayout.Tab) {
                (tab.tag as? FeedData)?.let { feed ->
                    if (feed != feedsViewModel.getSelectedFeedData().value) {
                        feedsViewModel.selectFeed(feed.feedId)
                    }
                }
            }

            override fun onTabUnselected(tab: TabLayout.Tab) = Unit

            override fun onTabReselected(tab: TabLayout.Tab) = Unit
        })

        // Only successful results rebuild the tabs. Loading and error results leave the current
        // tabs in place.
        feedsViewModel.feedMetaData.observe(viewLifecycleOwner) { resource ->
            if (resource.status == ResourceStatus.SUCCESS) {
                showFeeds(resource.data.orEmpty())
            }
        }
        feedsViewModel.feedItems.observe(viewLifecycleOwner) { resource ->
            if (resource.status == ResourceStatus.SUCCESS) {
                adapter.submit(resource.data.orEmpty())
            }
        }
        // A deep-link feed id is selected as soon as it arrives. If the feeds come in later,
        // showFeeds falls back to this same value.
        feedsViewModel.feedIdToSelectFromIntent.observe(viewLifecycleOwner) { feedId ->
            feedsViewModel.selectFeed(feedId)
        }

        // Only the first view of this view model starts the load. On a recreated view,
        // feedMetaData already holds a value and its observer redraws the tabs.
        if (feedsViewModel.feedMetaData.value == null) {
            feedsViewModel.loadFeedMetaData(System.currentTimeMillis())
        }
    }

    /**
     * The home screen's feeds; a page of one category builds the feeds of that category.
     */
    protected open fun feedsViewModelFactory(): ViewModelProvider.Factory =
        FeedsViewModelFactory(get<HzUserSettings>(), get<PersistenceStore>())

    /**
     * Scrolls to the item of that urn, when the feed holds it.
     */
    fun scrollToItem(urn: String) {
        // indexOfFirst gives -1 when no item has the urn, and the check below turns that into no
        // scroll.
        val position = feedsViewModel.selectedFeedItems.indexOfFirst { it.urn == urn }
        if (position >= 0) {
            recyclerView.scrollToPosition(position)
        }
    }

    /**
     * Opens the tapped item's ad, as the feed screens do.
     */
    private fun onFeedItemClicked(view: View, position: Int) {
        val feedItems = feedsViewModel.selectedFeedItems
        // Nothing opens while no feed is selected. bindingAdapterPosition is -1 for a holder being
        // removed, and the list may have changed since the row was bound, so positions out of
        // range are dropped.
        val feedData = feedsViewModel.getSelectedFeedData().value ?: return
        if (position < 0 || position >= feedItems.size) {
            return
        }
        // The visible range goes along with the tap. For example, rows 4 to 9 on screen with row 6
        // tapped give AdapterVisiblePos(4, 9, 6). currentFeedPage is 1 when no page has been
        // requested yet.
        val layoutManager = recyclerView.layoutManager as GridLayoutManager
        VipLauncher().showVip(
            activity = requireActivity(),
            feedId = feedData.feedId,
            feedItem = feedItems[position],
            feedData = feedData,
            feedItemIndex = position,
            currentFeedPage = feedsViewModel.requestedFeedPage.value ?: 1,
            adapterVisiblePos = AdapterVisiblePos(
                layoutManager.findFirstVisibleItemPosition(), layoutManager.findLastVisibleItemPosition(), position,
            ),
            activityOptionsProvider = view,
        )
    }

    private fun showFeeds(feeds: List<FeedData>) {
        // Each tab is added with setSelected false, so adding tabs fires no selection. The one
        // selection happens below, after the feed to show is chosen.
        tabLayout.removeAllTabs()
        feeds.forEach { feed ->
            tabLayout.addTab(tabLayout.newTab().setText(feed.displayTitle ?: feed.feedId).setTag(feed), false)
        }
        // The feed already selected stays selected; otherwise a feed asked for by a deep link wins
        // over the first one.
        val feedToSelect = feeds.firstOrNull { it.feedId == feedsViewModel.getSelectedFeedData().value?.feedId }
            ?: feeds.firstOrNull { it.feedId == feedsViewModel.feedIdToSelectFromIntent.value }
            ?: feeds.firstOrNull()
            ?: return
        // For example, with feeds A, B and C and B already selected, B stays. With nothing
        // selected and a deep link to C, C is chosen. Otherwise A is chosen. An empty list returns
        // and leaves no tabs.
        tabLayout.getTabAt(feeds.indexOf(feedToSelect))?.select()
        // selectFeed is called here directly because the tab listener skips a feed that the view
        // model already reports as selected.
        feedsViewModel.selectFeed(feedToSelect.feedId)
    }

    private class FeedItemsAdapter(private val onClick: (View, Int) -> Unit) : RecyclerView.Adapter<FeedItemHolder>() {
        private var items: List<FeedItem> = emptyList()

        fun submit(newItems: List<FeedItem>) {
            items = newItems
            // The whole list is swapped, so every visible row is bound again.
            notifyDataSetChanged()
        }

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): FeedItemHolder =
            FeedItemHolder(LayoutInflater.from(parent.context).inflate(R.layout.home_page_feed_item, parent, false)).apply {
                // The listener is set once per holder and reads the position at tap time, so a
                // recycled holder reports the row it shows now.
                itemView.setOnClickListener { onClick(it, bindingAdapterPosition) }
            }

        override fun onBindViewHolder(holder: FeedItemHolder, position: Int) = holder.bind(items[position])

        override fun getItemCount(): Int = items.size
    }

    private class FeedItemHolder(view: View) : RecyclerView.ViewHolder(view) {
        private val image: ImageView = view.findViewById(R.id.feedItemImage)
        private val title: TextView = view.findViewById(R.id.feedItemTitle)
        private val price: TextView = view.findViewById(R.id.feedItemPrice)

        fun bind(item: FeedItem) {
            title.text = item.title
            // priceAmount is read as cents. Without it the price type label shows, and with no
            // price at all the text is cleared.
            price.text = item.price?.priceAmount?.let { PriceUtils.centsToEuroString(it) } ?: item.price?.priceTypeLabel
            val imageUrl = item.picture?.urlMedium
            if (imageUrl.isNullOrEmpty()) {
                // Cancelling matters on a recycled holder, because a load started for an earlier
                // item could otherwise finish and put its image on this row.
                Picasso.get().cancelRequest(image)
                image.setImageDrawable(null)
            } else {
                Picasso.get().load(imageUrl).into(image)
            }
        }
    }

    companion object {
        private const val COLUMNS = 2
    }
}
