/*
 * Shows one theme category as a header image above a staggered grid of theme items supplied by the
 * view model. The category arrives as an intent extra from getLaunchIntent, and its id keys the
 * view model factory and the page tracking. onCreate postpones the enter transition, inflates the
 * binding, sets up the grid and toolbar, then subscribes to the header, progress and item streams.
 * Group clicks open gallery search results, native ad clicks run the ad action and post an event,
 * and the header image load or a timer releases the transition.
 */
package nl.brisabex.android.features.theme.landing

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.util.DisplayMetrics
import android.view.MenuItem
import android.view.View
import android.widget.Toast
import androidx.appcompat.app.AppCompatActivity
import androidx.core.app.ActivityCompat
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.StaggeredGridLayoutManager
import com.evtetec.android.core.datamodel.resource.ResourceStatus
import com.squareup.picasso.Callback
import com.evtetec.android.tracking.analytics.AnalyticsPageType
import nl.brisabex.android.MpApplication
import nl.brisabex.android.R
import nl.brisabex.android.activity.search.AdSearchResultsActivity
import nl.brisabex.android.activity.search.ItemsVisualisation
import nl.brisabex.android.databinding.ThemeLandingActivityBinding
import nl.brisabex.android.datamodel.action.ActionPerformer
import nl.brisabex.android.features.theme.landing.adapter.ThemeLandingAdapter
import nl.brisabex.android.features.theme.model.ThemeAction
import nl.brisabex.android.features.theme.model.ThemeCategory
import nl.brisabex.android.features.theme.model.ThemeItem
import nl.brisabex.android.nativead.model.NativeAdvertisement
import nl.brisabex.android.nativead.trackGaEventNativeAdImpressions
import nl.brisabex.android.utils.adobe.TraitsBuilder
import nl.brisabex.android.utils.analytics.MpAnalyticsTracker

class ThemeLandingPageActivity : AppCompatActivity() {

    private lateinit var binding: ThemeLandingActivityBinding

    /**
     * Lazy, so the intent is read only after the activity exists; launch through getLaunchIntent,
     * because the non-null cast throws when the extra is absent.
     */
    private val themeCategory: ThemeCategory by lazy {
        intent.getSerializableExtra(THEME_CATEGORY) as ThemeCategory
    }

    /**
     * When the category already carries a picture, it is shown at once and the header response
     * never replaces it.
     */
    private val initialThemeHeaderPicture: String? by lazy {
        themeCategory.picture?.extraExtraLarge
    }

    /**
     * Lazy, so the category id is available for the factory; ViewModelProvider hands back the same
     * instance after a configuration change.
     */
    private val viewModel: ThemeLandingViewModel by lazy {
        ViewModelProvider(this, ThemeLandingFactory(themeCategory.id)).get(ThemeLandingViewModel::class.java)
    }

    /**
     * Handles item clicks from the adapter: groups open a search, headers and the footer do
     * nothing, and native ads run their action and report the click.
     */
    private val onGroupClick: (item: ThemeItem) -> Unit = { item ->

        if (item is ThemeItem.ThemeGroup) {
            // A group without search params does nothing at all, not even the click tracking.
            item.searchRequest?.searchParams?.let { queryParams ->
                trackClickEvent(item.action)
                // The gallery extra makes the results screen open in gallery layout rather than
                // its default.
                val searchIntent =
                    AdSearchResultsActivity.getIntentForAction(
                        "actionSearchRedirect",
                        queryParams,
                        this
                    ).also { searchIntent ->
                        searchIntent.putExtra(
                            "itemVisualisation",
                            ItemsVisualisation.GALLERY
                        )
                    }
                startActivity(searchIntent)
            }
        } else if (item !is ThemeItem.ThemeHeader) {
            // Action and id are handled independently, so an ad with an action but no id still
            // opens but posts no event.
            if (item is ThemeItem.ThemeNativeAdvertisement) {
                item.nativeAd.action?.let {
                    ActionPerformer.perform(it, this, null)
                }
                item.nativeAd.id?.let {
                    viewModel.postNativeAdEvent(it, "onClick")
                }
            } else if (item == ThemeItem.ThemeFooter) {
                // no op
            }
        }
    }

    /**
     * Given to the adapter, which reports each viewed ad id; the id is forwarded as an onView
     * event.
     */
    private val onNativeAdViewed: (String) -> Unit = { it ->
        viewModel.postNativeAdEvent(it, "onView")
    }

    /**
     * Integer division of screen width by card width plus one gap; for example, 1080 px over a 300
     * + 24 px card gives 3 columns, and max keeps at least one column when a card is wider than
     * the screen.
     */
    private val spanCount: Int by lazy {
        val displayMetrics = DisplayMetrics()
        this.windowManager.defaultDisplay.getMetrics(displayMetrics)
        val screenWidth = displayMetrics.widthPixels
        val horizontalGap: Int = resources.getDimension(R.dimen.spacingS).toInt()
        val cardWidth = resources.getDimension(R.dimen.themeLandingGroupWidth).toInt() + horizontalGap
        Math.max(1, screenWidth / cardWidth)
    }

    private val overviewAdapter: ThemeLandingAdapter by lazy {
        ThemeLandingAdapter(onGroupClick, onNativeAdViewed)
    }

    /**
     * The getter makes a new manager on every read, so it is read only once, in initView.
     */
    private val layoutManager: RecyclerView.LayoutManager
        get() {
            return StaggeredGridLayoutManager(spanCount, StaggeredGridLayoutManager.VERTICAL)
        }

    /**
     * The grid and its adapter are attached before observeData runs, so the first item list always
     * has an adapter to go to.
     */
    private fun initView() {
        binding.themeLandingRecyclerView.apply {
            layoutManager = this@ThemeLandingPageActivity.layoutManager
            adapter = overviewAdapter
        }
        setToolbar()
        setThemeHeaderImage(initialThemeHeaderPicture)
    }

    private fun observeData() {
        viewModel.themeLandingHeader.observe(this) { resource ->
            resource ?: return@observe
            // A null resource is skipped; success only fills the header when the intent gave no
            // picture, and an error ends the screen.
            when (resource.status) {
                ResourceStatus.SUCCESS -> {
                    if (initialThemeHeaderPicture.isNullOrBlank()) {
                        val picture = resource.data?.picture?.extraExtraLarge
                        setThemeHeaderImage(picture)
                    }
                }
                ResourceStatus.ERROR -> {
                    // A null or blank server message falls back to the generic error string.
                    val errorMessage = resource.message?.takeIf { it.isNotBlank() } ?: getString(R.string.somethingWentWrong)
                    Toast.makeText(this, errorMessage, Toast.LENGTH_SHORT).show()
                    finish()
                }
                else -> Unit
            }
        }

        viewModel.showProgress.observe(this) {
            // Only an explicit false hides the spinner, so a null value keeps it visible.
            binding.progressBar.visibility = if (it == false) View.GONE else View.VISIBLE
        }

        viewModel.themeItems.observe(this) {
            // Null or empty lists are ignored, so the items already shown stay in place.
            if (!it.isNullOrEmpty()) {
                overviewAdapter.updateItems(it)

                /**
                 * Track NativeAdImpressions
                 */
                val nativeAds: List<NativeAdvertisement> = it
                    .filterIsInstance<ThemeItem.ThemeNativeAdvertisement>().map { adItem ->
                        adItem.nativeAd
                    }
                // Each non-empty emission tracks impressions again for the ads it contains.
                trackGaEventNativeAdImpressions(nativeAds)
            }
        }
    }

    /**
     * Every branch ends by starting the postponed transition, whether the header is hidden, loaded
     * or failed, so the screen never stays waiting on the image.
     */
    private fun setThemeHeaderImage(picture: String?) {
        if (picture.isNullOrBlank()) {
            binding.themeHeaderImageView.visibility = View.GONE
            startPostponedEnterTransition()
        } else {
            binding.themeHeaderImageView.visibility = View.VISIBLE
            MpApplication.getInstance().imageManager.loadBitmapInBackground(
                picture, binding.themeHeaderImageView, object : Callback {
                    override fun onError(e: Exception?) {
                        startPostponedEnterTransition()
                        binding.themeHeaderImageView.visibility = View.GONE
                    }

                    override fun onSuccess() {
                        startPostponedEnterTransition()
                    }
                }
            )
        }
    }

    /**
     * Both the navigation icon and the home menu item lead to onBackPressed; the title is blanked
     * so that only the icon shows.
     */
    private fun setToolbar() {
        binding.toolbar.apply {
            setSupportActionBar(this)
            setNavigationOnClickListener { onBackPressed() }
            supportActionBar?.apply {
                title = ""
                setHomeButtonEnabled(true)
            }
        }
    }

    /**
     * Only the first onClick event is sent; a missing action, missing events or no onClick entry
     * tracks nothing.
     */
    private fun trackClickEvent(themeAction: ThemeAction?) {
        val event = themeAction?.events?.firstOrNull { event -> event.eventType == "onClick" }

        if (event != null) {
            MpAnalyticsTracker.trackEvent(event.category, event.action, event.label)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Delays the screen until the header image settles; the timer below starts it anyway if no
        // image callback comes.
        ActivityCompat.postponeEnterTransition(this)
        /** Start the postponed enter transition after 500ms at the latest */
        Handler(Looper.getMainLooper()).postDelayed({ ActivityCompat.startPostponedEnterTransition(this) }, 500)
        binding = ThemeLandingActivityBinding.inflate(layoutInflater)
        setContentView(binding.root)
        // Page views are tracked only on first creation, not when the activity is recreated from
        // saved state.
        if (savedInstanceState == null) {
            MpAnalyticsTracker.trackPageView(PATH, AnalyticsPageType.THEMED_CATEGORIES)
            MpApplication.getAdobeTracker().trackThemePage(TraitsBuilder.IntentEvent.THEME_PAGE_VIEW, themeCategory.id)
        }
        initView()
        observeData()
    }

    override fun onDestroy() {
        super.onDestroy()
        // Stops the adapter's ad view tracking so it does not outlive the screen.
        overviewAdapter.clearAdViewabilityTracking()
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        // Handles the home item the same way as the toolbar navigation click.
        return if (item.itemId == android.R.id.home) {
            onBackPressed()
            true
        } else super.onOptionsItemSelected(item)
    }

    companion object {

        private const val THEME_CATEGORY = "themeCategory"
        private const val PATH = "/THEMED_CATEGORIES"

        /**
         * The extra is read back with getSerializableExtra by themeCategory under the same key.
         */
        fun getLaunchIntent(context: Context, themeCategory: ThemeCategory): Intent {
            return Intent(context, ThemeLandingPageActivity::class.java).apply {
                putExtra(THEME_CATEGORY, themeCategory)
            }
        }
    }
}
