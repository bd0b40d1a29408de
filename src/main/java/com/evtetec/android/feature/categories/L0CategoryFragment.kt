/*
 * Shows the top-level category list, with an optional header of recently searched categories above
 * it. onViewCreated builds the list at once when the root category is already loaded and no
 * adapter is bound. Otherwise it shows a waiting dialog until a CategoryCacheUpdatedEvent arrives;
 * that handler hides the dialog and builds the list. Building adds the recent-categories header
 * first, then binds every root subcategory through CategoryListAdapter. Clicks on list rows go
 * through onItemClick to the L1 or feed screens, while header rows carry their own click listeners
 * that browse via LrpActivity.
 */
package com.evtetec.android.feature.categories

import android.annotation.SuppressLint
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.AdapterView
import android.widget.ListView
import android.widget.TextView
import com.evtetec.android.core.datamodel.MpCategory
import com.evtetec.android.core.datamodel.search.SearchParams
import com.evtetec.android.core.eventbus.category.CategoryCacheUpdatedEvent
import com.evtetec.android.core.ui.dialog.WaitingDialogFragment
import com.evtetec.android.core.ui.view.NavigationDrawerItem
import com.evtetec.android.core.utils.category.CategoryCache
import kotlin.LazyThreadSafetyMode
import nl.brisabex.android.activity.search.LrpActivity
import org.koin.android.ext.android.get
import org.koin.android.ext.android.inject
import unnamed.BaseFragment
import unnamed.CategoryDrawableProvider
import unnamed.CoreResourceIds
import de.greenrobot.event.EventBus
import unnamed.L1CategoryIntents
import unnamed.NavigationIntents
import unnamed.TrackingService

class L0CategoryFragment : BaseFragment(), AdapterView.OnItemClickListener {

    companion object {
        /**
         * Upper bound on how many distinct recent category ids become header rows.
         */
        const val MAX_RECENT_SEARCHES = 3
        /**
         * Tag set on the header view so getRecentCategoriesLayout can find it again with
         * findViewWithTag instead of inflating a second one.
         */
        const val RECENT_SEARCHES_HEADER = "recentSearchesHeader"
        const val TAG = "L0CategoryFragment"
    }

    private val categoryCache by inject<CategoryCache>()

    override fun getMatchingNavigationDrawerItem(): NavigationDrawerItem {
        return NavigationDrawerItem.NAVIGATION_BROWSE
    }

    private lateinit var drawableProvider: CategoryDrawableProvider

    /**
     * Re-read from the cache on every access; an empty result makes initCategoryList show the
     * empty-text view instead of a list.
     */
    private val categories: List<MpCategory>
        get() = categoryCache.rootCategoryAndFetch.subCategories

    /**
     * Clears the container first, so a repeated init rebuilds the rows rather than appending
     * duplicates. Ids missing from the cache are skipped, so the header can show fewer rows than
     * there are ids.
     */
    private fun setRecentCategoriesParentLayout(recentCategories: ViewGroup, recentCategoryIds: List<Int>) {
        recentCategories.removeAllViews()
        for (recentCategoryId in recentCategoryIds) {
            val recentCategory = categoryCache.getCachedCategory(recentCategoryId)
            if (recentCategory != null) {
                val view = inflateSuggestedCategoryRow(recentCategory, recentCategories)
                recentCategories.addView(view)
            }
        }
    }

    private fun setRecentCategoriesLayout(recentCategoriesLayout: View) {
        // Treats any existing header as the recent-searches header, so it is attached at most
        // once.
        if (listView.headerViewsCount == 0) {
            recentCategoriesLayout.tag = RECENT_SEARCHES_HEADER
            listView.addHeaderView(recentCategoriesLayout)
        }
    }

    @SuppressLint("InflateParams")
    private fun getRecentCategoriesLayout(): View {
        // Works as a pair with setRecentCategoriesLayout: it either inflates a fresh, unattached
        // header or returns the one already attached.
        return if (listView.headerViewsCount == 0) {
            // No recent searches header, inflate
            layoutInflater.inflate(ResourceIds.LayoutId.categories_recently_used_header, null)
        } else {
            // reuse layout
            listView.findViewWithTag(RECENT_SEARCHES_HEADER)
        }
    }

    /**
     * Order is kept, so earlier searches win. For example, ids [5, 0, 5, 8, 3, 9] filter to [5, 5,
     * 8, 3, 9], dedupe to [5, 8, 3, 9] and take [5, 8, 3].
     */
    private fun getRecentCategories(allRecentSearches: List<SearchParams>): List<Int> {
        return allRecentSearches
                .map { it.mostDetailedCategoryId }
                .filter { it > 0 }
                .distinct()
                .take(MAX_RECENT_SEARCHES)
    }

    /**
     * Replaces any adapter bound earlier, and makes this fragment the handler for row clicks.
     */
    private fun addAllCategoriesBlock(categories: List<MpCategory>) {
        // bind to list
        val adapter = CategoryListAdapter(requireContext(), categories, drawableProvider)
        val list = listView
        list.adapter = adapter
        list.onItemClickListener = this
    }

    private fun addRecentCategoriesBlock() {
        val trackingService = get<TrackingService>()
        val allRecentSearches = trackingService.allRecentSearches

        val recentCategoryIds = getRecentCategories(allRecentSearches)

        // With no recent ids nothing is added, and a header attached by an earlier call is left
        // unchanged.
        if (recentCategoryIds.isNotEmpty()) {
            val recentCategoriesLayout = getRecentCategoriesLayout()

            val recentCategoriesContainer: ViewGroup = recentCategoriesLayout.findViewById(ResourceIds.ViewId.recentCategoriesContainer)

            // Both calls act on the same view instance, so the header is attached first and its
            // container is then refilled.
            setRecentCategoriesLayout(recentCategoriesLayout)
            setRecentCategoriesParentLayout(recentCategoriesContainer, recentCategoryIds)
        }
    }

    /**
     * Builds one header row. Its click listener browses straight to LrpActivity, bypassing
     * onItemClick.
     */
    private fun inflateSuggestedCategoryRow(category: MpCategory, parent: ViewGroup): View {
        val v = layoutInflater.inflate(ResourceIds.LayoutId.category_list_item, parent, false)
        val categoryViewHolder = CategoryViewHolder(v)

        with(categoryViewHolder) {
            icon.setImageResource(drawableProvider.getLogoDrawableResource(
                    category.isL1,
                    category.categoryId,
                    category.parentCategory?.categoryId)
            )
            icon.visibility = View.VISIBLE

            line1.text = category.name
            // Non-L1 rows show the parent's name as a second line; L1 rows hide that line.
            if (!category.isL1) {
                line2.text = category.parentCategory.name
            } else {
                line2.visibility = View.GONE
            }
            checkedButton.visibility = View.GONE
        }

        v.setOnClickListener {
            val categoryId = category.categoryId
            LrpActivity.browseTo(categoryId, requireActivity())
        }

        return v
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(ResourceIds.LayoutId.l0_categories, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        drawableProvider = CategoryDrawableProvider(requireContext())

        // When the root is not loaded, the list is built later in onEventMainThread after the
        // cache update event.
        if (categoryCache.rootCategoryAndFetch.isLoaded) {
            if (needsInit()) {
                initCategoryList()
            }
        } else {
            WaitingDialogFragment.showWaitingDialog(requireActivity())
        }
    }

    private val listView: ListView
        get() = requireView().findViewById(android.R.id.list)

    /**
     * Returns true whenever no adapter is bound to the list yet.
     */
    private fun needsInit(): Boolean {
        val listCategoryList = listView
        val adapter = listCategoryList.adapter
        return adapter == null || adapter.count < 0
    }

    private fun onL1Click(l1: MpCategory) {
        // Category id 91 opens the category feed; every other id opens the L1 screen. The id is
        // passed as a string in both cases.
        if (l1.categoryId != 91) {
            startActivity(L1CategoryIntents.openL1Category(l1.categoryId.toString()))
        } else {
            startActivity(NavigationIntents.openCategoryFeed(l1.categoryId.toString()))
        }
    }

    private fun showRecentCategoriesSuggestions(): Boolean {
        return true
    }

    private fun initCategoryList() {
        val categories = categories
        if (categories.isNotEmpty()) {
            // The header block runs before the adapter is bound, so the header is in place when
            // the adapter is set.
            if (showRecentCategoriesSuggestions()) {
                addRecentCategoriesBlock()
            }
            addAllCategoriesBlock(categories)
        } else {
            val emptyTextView = requireView().findViewById<TextView>(ResourceIds.ViewId.emptyText)
            emptyTextView.setText(CoreResourceIds.StringIds.browseCategoriesNoCategoriesFound)
            emptyTextView.visibility = View.VISIBLE
        }
    }

    /**
     * EventBus delivers this on the main thread by its method-name convention. Removing the sticky
     * event stops it from being delivered again on a later registration.
     */
    fun onEventMainThread(event: CategoryCacheUpdatedEvent) {
        WaitingDialogFragment.hideWaitingDialog(requireActivity())
        initCategoryList()
        EventBus.getDefault().removeStickyEvent(event)
    }

    override fun onItemClick(parentView: AdapterView<*>, view: View?, position: Int, id: Long) {
        // ListView positions include header views, which yield no MpCategory here, so the safe
        // cast gives null and the click is ignored.
        val c = parentView.adapter.getItem(position) as? MpCategory
        if (c != null) {
            onL1Click(c)
        }
    }

}
