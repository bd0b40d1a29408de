/*
 * Shows the top-level categories as a list, with an optional header row of up to three recently
 * searched categories above it. When the root category is already loaded, the list is built as
 * soon as the view exists. Otherwise a waiting dialog stays up until a CategoryCacheUpdated event
 * arrives, and the handler for that event then builds the list. Tapping a list row opens either a
 * category feed or the L1 screen for that category, while tapping a header row browses search
 * results for that category.
 */
package nl.brisabex.android.features.category

import android.annotation.SuppressLint
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.AdapterView
import android.widget.ListView
import android.widget.TextView

import com.evtetec.android.core.navigation.NavigationActions
import com.evtetec.android.core.ui.dialog.WaitingDialogFragment
import nl.brisabex.android.fragment.MpFragment
import nl.brisabex.android.activity.NavigationDrawerItem

import de.greenrobot.event.EventBus

import nl.brisabex.android.MpApplication
import nl.brisabex.android.R
import nl.brisabex.android.activity.search.AdSearchResultsActivity
import nl.brisabex.android.activity.search.SearchParams
import nl.brisabex.android.datamodel.MpCategory
import nl.brisabex.android.datamodel.MpDataModel
import nl.brisabex.android.datamodel.iconOrParentIcon
import nl.brisabex.android.event.app.CategoryCacheUpdated
import nl.brisabex.android.uielements.CategoriesAdapter
import nl.brisabex.android.uielements.CategoryViewCache

class L0CategoryFragment : MpFragment(), AdapterView.OnItemClickListener {

    override fun getMatchingNavigationDrawerItem() = NavigationDrawerItem.NAVIGATION_BROWSE

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? = inflater.inflate(R.layout.l0_categories, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Only a loaded root category has sub-categories to show, so an unloaded one leaves the
        // dialog up for the cache-update handler to close.
        if (MpApplication.getRootCategory().isLoaded) {
            if (needsInit()) {
                initCategoryList()
            }
        } else {
            WaitingDialogFragment.showWaitingDialog(requireActivity())
        }
    }

    private fun needsInit(): Boolean {
        // With no adapter set yet, the list has never been built and needs init.
        val adapter = listView.adapter ?: return true
        return adapter.count < 0
    }

    private val listView: ListView
        get() = requireView().findViewById(android.R.id.list)

    private fun initCategoryList() {
        val categories = categories
        // A null or empty sub-category list shows the "no categories found" text instead of any
        // list.
        if (categories == null || categories.isEmpty()) {
            val emptyTextView = requireView().findViewById<TextView>(R.id.emptyText)
            emptyTextView.setText(R.string.browseCategoriesNoCategoriesFound)
            emptyTextView.visibility = View.VISIBLE
        } else {
            // The header block is added before the adapter is set, because older Android ListView
            // versions only accept header views before setAdapter.
            if (showRecentCategoriesSuggestions()) {
                addRecentCategoriesBlock()
            }
            addAllCategoriesBlock(categories)
        }
    }

    fun onEventMainThread(event: CategoryCacheUpdated) {
        WaitingDialogFragment.hideWaitingDialog(requireActivity())
        initCategoryList()
        // Removing the sticky event after handling it stops EventBus from delivering the same
        // update again to later sticky subscribers.
        EventBus.getDefault().removeStickyEvent(event)
    }

    private val categories: List<MpCategory>?
        get() = MpApplication.getRootCategory().subCategories

    @SuppressLint("InflateParams") //The header layout has no parent view and will be filled programmatically
    private fun getRecentCategoriesLayout(): View? {
        // The first call inflates a fresh header, and later calls find the one already attached by
        // the tag that setRecentCategoriesLayout gives it, so the header is reused and not
        // stacked.
        return if (listView.headerViewsCount == 0) {
            layoutInflater.inflate(R.layout.categories_recently_used_header, null)
        } else {
            listView.findViewWithTag<View>("recentSearchesHeader")
        }
    }

    private fun addRecentCategoriesBlock() {
        val recentSearches = MpDataModel.getInstance().getAllRecentSearches() ?: return
        val recentCategoryIds = getRecentCategories(recentSearches)
        if (recentCategoryIds.isNotEmpty()) {
            val layoutView = getRecentCategoriesLayout()
            val containerView = layoutView!!.findViewById<ViewGroup>(R.id.recentCategoriesContainer)
            setRecentCategoriesLayout(layoutView)
            setRecentCategoriesParentLayout(containerView, recentCategoryIds)
        }
    }

    /**
     * Whether the recently used categories are shown above the category list.
     */
    private fun showRecentCategoriesSuggestions(): Boolean {
        return true
    }

    private fun setRecentCategoriesParentLayout(recentCategoriesViewGroup: ViewGroup, recentCategoryIds: List<Int>) {
        // Existing rows are cleared first, so rebuilding the list after a cache update does not
        // duplicate suggestions. Ids missing from the cache are skipped, so fewer than three rows
        // can appear.
        recentCategoriesViewGroup.removeAllViews()
        for (categoryId in recentCategoryIds) {
            val category = MpApplication.categoryCache.getCachedCategory(categoryId)
            if (category != null) {
                val view = inflateSuggestedCategoryRow(category, recentCategoriesViewGroup)
                recentCategoriesViewGroup.addView(view)
            }
        }
    }

    private fun getRecentCategories(recentSearches: List<SearchParams>): List<Int> {
        // Keeps the order of the recent searches, for example ids [12, 0, 12, 45, 7, 3] become
        // [12, 12, 45, 7, 3] after dropping non-positive ids, then [12, 45, 7, 3] after removing
        // duplicates, and finally [12, 45, 7].
        return recentSearches
            .map { it.mostDetailedCategoryId }
            .filter { it > 0 }
            .distinct()
            .take(3)
    }

    /**
     * We should add the header view only once:
     */
    private fun setRecentCategoriesLayout(viewGroup: View) {
        if (listView.headerViewsCount == 0) {
            viewGroup.tag = "recentSearchesHeader"
            listView.addHeaderView(viewGroup)
        }
    }

    private fun inflateSuggestedCategoryRow(suggestedCategory: MpCategory, viewGroup: ViewGroup): View {
        // The row is inflated against the container for its layout params but not attached. The
        // caller adds it.
        val inflatedCategoryView = layoutInflater.inflate(R.layout.category_list_item, viewGroup, false)
        val viewCache = CategoryViewCache(inflatedCategoryView)

        // With no icon for the category or its parent, resource 0 leaves the image empty.
        viewCache.icon.setImageResource(suggestedCategory.iconOrParentIcon ?: 0)
        viewCache.icon.visibility = View.VISIBLE

        viewCache.line1.text = suggestedCategory.name

        // Non-L1 categories show their parent's name as a second line. L1 categories hide that
        // line.
        if (!suggestedCategory.isL1) {
            viewCache.line2.text = suggestedCategory.parentCategory.name
        } else {
            viewCache.line2.visibility = View.GONE
        }

        viewCache.checkedButton.visibility = View.GONE
        inflatedCategoryView.setOnClickListener { AdSearchResultsActivity.browseTo(suggestedCategory.categoryId, requireActivity()) }
        return inflatedCategoryView
    }

    private fun addAllCategoriesBlock(categories: List<MpCategory>) {
        val adapter = CategoriesAdapter(requireContext(), categories)
        val listView = requireView().findViewById<ListView>(android.R.id.list)
        listView.adapter = adapter
        listView.onItemClickListener = this
    }

    override fun onItemClick(parentView: AdapterView<*>, view: View?, position: Int, l: Long) {
        // Header rows give no MpCategory from the list's adapter, so the safe cast ends the click
        // there.
        val item = parentView.adapter.getItem(position) as? MpCategory ?: return
        onL1Click(item)
    }

    /**
     * Only category id 91 opens a category feed. Every other id opens L1CategoryActivity, with the
     * id passed as a string.
     */
    private fun onL1Click(l1: MpCategory) = if (l1.categoryId == 91)
        startActivity(NavigationActions.openCategoryFeed(l1.categoryId.toString()))
    else startActivity(L1CategoryActivity.getIntent(requireActivity(), l1.categoryId.toString()))

    companion object {
        const val TAG = "L0CategoryFragment"
    }
}
