/*
 * Shows a grid of recommended items for one category, fed by a view model shared at activity
 * scope. onCreate subscribes to the view model's recommendedItems, and each result carrying data
 * rebuilds the grid and sets the section title's visibility. Tapping a cell sends an analytics
 * event and opens the item's action link through the redirect utility. The companion builds the
 * argument bundle holding the category id, which the lazy properties read on first use.
 */
package nl.brisabex.android.features.feeds.category

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.GridLayoutManager
import com.evtetec.android.base.settings.HzUserSettings
import com.evtetec.android.core.datamodel.RecommendedItem
import com.evtetec.android.tracking.analytics.AnalyticsTracker
import nl.brisabex.android.features.feeds.category.adapter.RecommendationsAdapter
import nl.brisabex.android.fragment.MpFragment
import nl.brisabex.android.persistence.PersistenceStore
import nl.brisabex.android.utils.CategoryCache
import nl.brisabex.android.utils.viewLifecycleBinding
import org.koin.android.ext.android.get
import org.koin.android.ext.android.inject
import unnamed.CategoryRecommendationsBinding
import unnamed.InternalRedirectUtil
import nl.brisabex.android.utils.ItemClickSupport
import unnamed.ResourceIds

class CategoryRecommendationsFragment : MpFragment() {

    private var binding: CategoryRecommendationsBinding by viewLifecycleBinding()

    /**
     * Read once; a null arguments bundle gives -1, while a bundle missing the key gives
     * Bundle.getInt's default of 0.
     */
    private val categoryId: Int by lazy {
        arguments?.getInt(KEY_CATEGORY_ID) ?: NO_CATEGORY_ID
    }

    private val factory by lazy {
        L1ViewModelFactory(categoryId, get<HzUserSettings>(), get<PersistenceStore>())
    }

    /**
     * Scoped to the activity, so fragments sharing that activity get the same L1ViewModel, and
     * this factory and its categoryId only matter when none exists yet.
     */
    private val recommendationsViewModel: L1ViewModel by lazy {
        ViewModelProvider(requireActivity(), factory).get(L1ViewModel::class.java)
    }

    private val internalRedirectUtil: InternalRedirectUtil by inject()
    internal val analyticsTracker: AnalyticsTracker by inject()

    private val categoryCache: CategoryCache by inject()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        with(recommendationsViewModel) {
            recommendedItems.observe(this@CategoryRecommendationsFragment) { result ->
                val columns = columnCount
                result?.data?.let { data ->
                    // The list and its title are only shown when there is something to lay out
                    val showRecommendations = data.isNotEmpty() && columns > 0
                    if (showRecommendations) {
                        setupRecyclerView(columns, data)
                    }
                    // Runs even for empty data or zero columns, so the title is hidden when there
                    // is nothing to show.
                    setCategorySectionTitle(showRecommendations)
                }
            }
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = CategoryRecommendationsBinding.inflate(inflater, container, false)
        return binding.root
    }

    private fun setCategorySectionTitle(isVisible: Boolean) {
        // An uncached category leaves the title's text and visibility as they were.
        categoryCache.getCachedCategory(categoryId)?.let {
            binding.sectionTitle.text = getString(ResourceIds.string.valueInValue, getString(ResourceIds.string.chooseACategory), it.name)
            binding.sectionTitle.visibility = if (isVisible) View.VISIBLE else View.GONE
        }
    }

    private fun setupRecyclerView(columns: Int, recommendationList: List<RecommendedItem>) {
        val adapter = RecommendationsAdapter(activity, columns, recommendationList)

        with(binding.categorySelectionListView) {
            layoutManager = GridLayoutManager(context, columns)
            this.adapter = adapter
        }

        // The label falls back to an empty string when null; the click goes to the adapter item at
        // that position.
        ItemClickSupport.addTo(binding.categorySelectionListView).setOnItemClickListener { _, position, _ ->
            adapter.getItem(position)?.let { recommendation ->
                analyticsTracker.sendEvent(
                    "L1_page_top",
                    "Clicked",
                    recommendation.analyticsLabel.orEmpty()
                )
                openActionLink(recommendation.actionLink)
            }
        }
    }

    /**
     * Yields null and redirects nothing when the fragment has no context.
     */
    internal fun openActionLink(actionLink: String) = context?.let {
        internalRedirectUtil.redirectToUri(it, actionLink)
    }

    companion object {

        private const val KEY_CATEGORY_ID = "keyCategoryId"
        private const val NO_CATEGORY_ID = -1

        @JvmStatic
        fun getArguments(
            categoryId: Int
        ) = Bundle().apply { putInt(KEY_CATEGORY_ID, categoryId) }

        @JvmStatic
        fun createWith(bundle: Bundle) = CategoryRecommendationsFragment().apply { arguments = bundle }
    }
}
