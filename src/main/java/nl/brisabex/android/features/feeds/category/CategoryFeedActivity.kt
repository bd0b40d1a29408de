/*
 * Shows the screen for one category, whose id arrives as a string extra in the launching intent,
 * and decides which child fragments appear on it. onCreate inflates the layout, runs setup (title,
 * the all-items card, column count, search refine fragment), then observeData subscribes to the
 * L1ViewModel LiveData streams that add or remove the recommendations and L1 content fragments or
 * redirect to search results. onNewIntent swaps the intent and reruns setup. onResume sends
 * page-view tracking and a ScreenResumed action, and location permission results feed the
 * FeedsViewModel.
 */
package nl.brisabex.android.features.feeds.category

import android.content.Intent
import android.content.pm.PackageManager
import android.os.Bundle
import androidx.lifecycle.ViewModelProvider
import com.evtetec.android.base.settings.HzUserSettings
import com.evtetec.android.core.datamodel.feeds.L1PageContent
import com.evtetec.android.tracking.analytics.AnalyticsPageType
import com.evtetec.android.core.tracking.analytics.CustomDimension
import nl.brisabex.android.activity.search.AdSearchResultsActivity
import nl.brisabex.android.datamodel.MpRequestCode
import nl.brisabex.android.event.SearchResultsReceivedEvent
import nl.brisabex.android.features.feeds.FeedsViewModel
import nl.brisabex.android.features.search.filter.basic.ui.SearchRefineBasicFragment
import nl.brisabex.android.fragment.MpFragmentActivity
import nl.brisabex.android.persistence.PersistenceStore
import nl.brisabex.android.utils.CategoryCache
import nl.brisabex.android.utils.analytics.GoogleAnalyticsUrlBuilder
import nl.brisabex.android.utils.toVisibility
import org.koin.android.ext.android.get
import org.koin.android.ext.android.inject
import unnamed.AppResourceIds
import unnamed.CategoryFeedBinding
import unnamed.FeedResourceIds
import unnamed.FeedsViewModelFactory
import unnamed.HomePageResultHandler
import unnamed.LocationProvider
import unnamed.TrackersHolder

/**
 * Activity responsible for providing a category feed and information about its L2s
 */
class CategoryFeedActivity : MpFragmentActivity() {

    private lateinit var binding: CategoryFeedBinding

    /**
     * Re-read from the intent on every access, so it follows setIntent in onNewIntent; a missing
     * extra yields 0, and a non-numeric string makes toInt throw NumberFormatException.
     */
    private val categoryId: Int
        get() = intent.getStringExtra("keyCategoryId")?.toInt() ?: 0

    /**
     * Built on first access, which happens in initViews through isCarCategory; ViewModelProvider
     * hands back the same instance to this activity on later calls and across configuration
     * changes.
     */
    private val l1ViewModel by lazy {
        ViewModelProvider(
            this, L1ViewModelFactory(
                categoryId,
                get<HzUserSettings>(),
                get<PersistenceStore>()
            )
        ).get(L1ViewModel::class.java)
    }

    /**
     * Only touched when a location permission is granted, so it is usually created then; the
     * factory takes the category id as a string.
     */
    private val feedsViewModel by lazy {
        ViewModelProvider(
            this,
            FeedsViewModelFactory(
                categoryId.toString(),
                get<HzUserSettings>(),
                get<PersistenceStore>(),
                get<TrackersHolder>()
            )
        ).get(FeedsViewModel::class.java)
    }

    private val categoryCache: CategoryCache by inject(mode = LazyThreadSafetyMode.SYNCHRONIZED)

    /**
     * Rounds up so a partial column still counts, e.g. 411 dp / 150 = 2.74 gives 3, while exactly
     * 300 dp gives 2.
     */
    private fun calculateAmountOfColumns(): Int =
        Math.ceil(resources.configuration.screenWidthDp / COLUMN_PER_MEASURE.toDouble()).toInt()

    private fun initViews() {
        val category = categoryCache.getCachedCategory(categoryId)
        // Falls back to an empty title when the cache has no entry for the id.
        title = category?.name ?: ""

        // The all-items card is hidden for the car category and shown otherwise.
        binding.allItemsCardView.visibility = (!l1ViewModel.isCarCategory()).toVisibility()

        binding.allItemsCardView.setOnClickListener { showAllL2s() }

        // If the category or its name is missing, the method returns here and the text view keeps
        // whatever the layout gave it.
        binding.allItemsTextView.text = getString(
            AppResourceIds.string.valueInValue,
            getString(AppResourceIds.string.moreCategoriesText),
            category?.name ?: return
        )
    }

    private fun observeData() {
        l1ViewModel.recommendedItems.observe(this) { resource ->
            if (resource != null) {
                val data = resource.data
                // Null resources are skipped, leaving the current fragment state; otherwise
                // recommendations need non-empty data and the view model's consent.
                setupRecommendations(data != null && data.isNotEmpty() && l1ViewModel.shouldShowRecommendedItems())
            }
        }

        l1ViewModel.redirectToLrp.observe(this) {
            if (it == true) {
                // Show all items, then finish the activity
                showAllL2s()
                // Closes this screen right after starting the search results screen, so it does
                // not remain underneath.
                finish()
            }
        }

        l1ViewModel.viewEventLiveData.observe(this) {
            // Other event types on this stream are ignored here.
            if (it is L1ViewModel.L1Event.ItemsChanged) {
                setUpL1PageContent(it.data, l1ViewModel.isCarCategory())
            }
        }
    }

    private fun setUpL1PageContent(data: List<L1PageContent>, show: Boolean) {
        val fragmentManager = supportFragmentManager
        // When shown, a fresh fragment replaces whatever is in the container on every
        // ItemsChanged; when hidden, the tagged fragment is removed, or nothing happens if none
        // exists.
        if (show) {
            val l1ContentFragment = L1ContentFragment.newInstance(categoryId, data)
            fragmentManager.beginTransaction()
                .replace(FeedResourceIds.id.l1PageContentContainer, l1ContentFragment, "L1ContentFragment")
                .commit()
        } else {
            val l1ContentFragment =
                fragmentManager.findFragmentByTag("L1ContentFragment") as L1ContentFragment? ?: return
            fragmentManager.beginTransaction().remove(l1ContentFragment).commit()
        }
    }

    private fun setup() {
        initViews()
        l1ViewModel.setColumnCount(calculateAmountOfColumns())
        setupSearchRefineBasic()
    }

    /** If recommendations should be shown, [show] should be true. */
    private fun setupRecommendations(show: Boolean) {
        val fragmentManager = supportFragmentManager
        // The class simple name is the tag, so the lookup below finds a fragment added by an
        // earlier call.
        val recommendationsTag = CategoryRecommendationsFragment::class.java.simpleName
        val existingFragment = fragmentManager.findFragmentByTag(recommendationsTag) as CategoryRecommendationsFragment?

        if (show) {
            // Adding only when absent keeps repeated LiveData emissions from stacking duplicate
            // fragments in the container.
            if (existingFragment == null) {
                val args = CategoryRecommendationsFragment.getArguments(categoryId)
                val recommendationFragment = CategoryRecommendationsFragment.createWith(args)
                fragmentManager.beginTransaction()
                    .add(FeedResourceIds.id.recommendationsFragmentContainer, recommendationFragment, recommendationsTag)
                    .commit()
            }
        } else {
            if (existingFragment != null) fragmentManager.beginTransaction().remove(existingFragment).commit()
        }
    }

    /** If search refine filters should be shown, [show] should be true. */
    private fun setupSearchRefineBasic(
        show: Boolean = l1ViewModel.isCarCategory()
    ) {
        val fragmentManager = supportFragmentManager
        val searchRefineBasicTag = "SearchRefineBasicFragment"
        val existingFragment = fragmentManager.findFragmentByTag(searchRefineBasicTag) as SearchRefineBasicFragment?

        if (show) {
            // Checking by tag first means setup, which also runs from onNewIntent, does not
            // recreate an existing fragment.
            if (existingFragment == null) {
                val searchRefineBasicFragment = SearchRefineBasicFragment.newInstance()
                fragmentManager.beginTransaction()
                    .replace(
                        FeedResourceIds.id.searchRefineBasicContainer,
                        searchRefineBasicFragment,
                        searchRefineBasicTag
                    ).commit()
            }
        } else {
            if (existingFragment != null) fragmentManager.beginTransaction().remove(existingFragment).commit()
        }
    }

    private fun showAllL2s() {
        // The click is tracked before navigating; a cached category uses the overload taking the
        // category object, otherwise only the id is passed.
        analyticsTracker.sendEvent("L1_page_top", "Clicked_All", categoryId.toString())
        // Show all items for the used category
        categoryCache.getCachedCategory(categoryId)?.let { l1Category ->
            AdSearchResultsActivity.browseTo(l1Category, true, this)
        } ?: AdSearchResultsActivity.browseTo(categoryId, this)

    }

    private fun trackPageView() {
        analyticsTracker.set(CustomDimension.CATEGORY_ID_L1, categoryId.toString())
        analyticsTracker.sendPageView(GoogleAnalyticsUrlBuilder.buildL1PageUrl(categoryId), AnalyticsPageType.L1_PAGE)
    }

    override fun onActivityReenter(resultCode: Int, data: Intent) {
        // findFragmentById may return null; the is-check below also covers that case.
        supportFragmentManager.findFragmentById(FeedResourceIds.id.categoryFeedsFragment).let {
            if (it is CategoryFeedsFragment) {
                HomePageResultHandler(this).onActivityReenter(resultCode, data, it)
            }
        }
        super.onActivityReenter(resultCode, data)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        val fragment = supportFragmentManager.findFragmentById(FeedResourceIds.id.categoryFeedsFragment)
        // Only request code 109 is forwarded to the handler, and resultCode is not passed on; the
        // superclass still receives every result.
        if (fragment is CategoryFeedsFragment && requestCode == 109) {
            HomePageResultHandler(this).onActivityResult(requestCode, data, fragment)
        }

        super.onActivityResult(requestCode, resultCode, data)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = CategoryFeedBinding.inflate(layoutInflater)
        setContentView(binding.root)
        setup()
        observeData()
    }

    fun onEventMainThread(event: SearchResultsReceivedEvent) {
        // Wraps the event in an action so the view model handles search results.
        l1ViewModel.perform(L1ViewModel.L1Action.SearchResultsReceived(event))
    }

    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        // Needed before setup so categoryId reads the new intent's extra rather than the old one.
        setIntent(intent)
        setup()
    }

    override fun onRequestPermissionsResult(
        requestCode: Int, permissions: Array<String>, grantResults: IntArray
    ) {
        when (requestCode) {
            MpRequestCode.ACCESS_FINE_LOCATION_PERMISSION -> {
                // The first granted entry fetches the last known location and stops the loop; a
                // null location returns without updating, and an empty result array does nothing.
                for (grantResult in grantResults) {
                    when (grantResult) {
                        PackageManager.PERMISSION_GRANTED -> {
                            val location = LocationProvider(this).getLastKnownLocation() ?: return
                            feedsViewModel.setLocation(location, System.currentTimeMillis())
                            break
                        }
                    }
                }
            }
            else -> super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        }
    }

    override fun onResume() {
        super.onResume()
        // Runs on every resume, so returning to this screen sends a new page view and resume
        // action.
        trackPageView()
        l1ViewModel.perform(L1ViewModel.L1Action.ScreenResumed)
    }

    companion object {
        /**
         * Screen width in dp allotted to each column in calculateAmountOfColumns.
         */
        const val COLUMN_PER_MEASURE = 150
    }
}
