/*
 * Shows the pictures of the current ad full screen in a swipeable pager, with a "n/total" counter
 * and, when allowed, a bottom banner ad. Setup happens in initialize: it reads the starting page,
 * source fragment tag and banner targeting map from the launching intent, wires the pager adapter
 * and page listener, sends a page view, loads the banner and starts the postponed shared-element
 * transition. Each page selection updates the counter and replaces the activity result, so the
 * caller always gets back the last viewed page and the tag it passed in.
 */
package nl.brisabex.android.activity.vip

import android.annotation.SuppressLint
import android.content.Intent
import android.content.res.Configuration
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.Menu
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentStatePagerAdapter
import androidx.viewpager.widget.ViewPager
import com.evtetec.android.core.advertising.banners.BannerAdSizeType
import com.evtetec.android.core.advertising.banners.BannerUtils
import com.evtetec.android.core.datamodel.MpPicture
import androidx.core.app.ActivityCompat
import androidx.core.view.ViewCompat
import com.evtetec.android.tracking.analytics.AnalyticsPageType
import com.evtetec.android.feature.vip.config.ModuleConfig
import java.io.Serializable
import java.util.HashMap
import java.util.Locale
import nl.brisabex.android.uielements.advertising.AdUnitHelper
import nl.brisabex.android.uielements.advertising.BannerAdController
import nl.brisabex.android.uielements.advertising.DefaultBannerLoader
import nl.brisabex.android.uielements.advertising.PubMaticBannerLoader
import org.koin.android.ext.android.inject
import com.evtetec.android.core.tracking.analytics.AnalyticsTracker as CoreAnalyticsTracker
import nl.brisabex.android.capi.json.TargetingConfiguration
import nl.brisabex.android.features.vip.VipUtils
import nl.brisabex.android.utils.BannerTargetingPosition
import nl.brisabex.android.utils.analytics.GoogleAnalyticsUrlBuilder
import unnamed.AdOwnership
import unnamed.TrackingCommandFactory
import nl.brisabex.android.MpApplication
import nl.brisabex.android.R as AppR
import nl.brisabex.android.R as VipR

class ImageViewerActivity : MpVipActivity() {
    private var imagePager: ViewPager? = null
    private var photoCountView: TextView? = null
    private var selectedPage = 0
    private var pictures: List<MpPicture> = emptyList()
    /**
     * Added to the picture count in getItemCount; initialize resets it to 0, so the pager count
     * equals the number of pictures.
     */
    private var bannerCounter = 0
    private var sourceFragment: String? = null
    /**
     * Stays null when the intent has no usable targeting map, and then no bottom banner is loaded.
     */
    private var targetingConfigurations: HashMap<BannerTargetingPosition, TargetingConfiguration?>? = null
    private val moduleConfig: ModuleConfig by inject()
    private val pageViewTracker: CoreAnalyticsTracker by inject()

    /**
     * Chosen once when the activity is created, from the module config flag; both loaders share
     * the BannerAdController load call used in handleBottomBanner.
     */
    private val bannerLoader: BannerAdController =
        if (moduleConfig.isVipPubmaticForGalleryEnabled) {
            PubMaticBannerLoader()
        } else {
            DefaultBannerLoader()
        }

    @SuppressLint("MissingInflatedId")
    override fun initialize() {
        setContentView(VipR.layout.image_viewer)

        findViewById<View?>(VipR.id.toolbar)?.visibility = View.GONE

        // Holds the enter transition until the delayed start at the end of initialize, giving the
        // pager time to lay out the shared image.
        ActivityCompat.postponeEnterTransition(this)

        // From API 33 the typed overload is used; older versions use the untyped call with a safe
        // cast, so a wrong type yields null rather than an exception.
        val serializableExtra: Serializable? = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            intent.getSerializableExtra("targetingConfiguration", HashMap::class.java)
        } else {
            intent.getSerializableExtra("targetingConfiguration") as? HashMap<*, *>
        }
        @Suppress("UNCHECKED_CAST")
        targetingConfigurations = serializableExtra as? HashMap<BannerTargetingPosition, TargetingConfiguration?>

        bannerCounter = 0
        selectedPage = intent.getIntExtra(SELECTED_PAGE, 0)
        sourceFragment = intent.getStringExtra("SOURCE_FRAGMENT_TAG")
        pictures = ad?.pictures ?: emptyList()

        imagePager = findViewById(VipR.id.vipImagePager)
        photoCountView = findViewById(VipR.id.photoCount)

        imagePager?.let {
            it.adapter = PhotoPagerAdapter(supportFragmentManager)
            it.setOnPageChangeListener(PageChangeListener())
            it.pageMargin = it.resources.getDimensionPixelSize(AppR.dimen.vipPadding)

            // The pager already starts on page 0, so a jump is only needed for other pages.
            if (selectedPage != 0) {
                it.setCurrentItem(selectedPage)
            }
        }

        // Reads the pager's real current item, falling back to 0 when the pager view is missing.
        updatePhotoCount(imagePager?.currentItem ?: 0)

        // Skipped after a configuration change so that a rotation does not count a second page
        // view.
        if (!isRestartedFromConfigChange) {
            ad?.let {
                pageViewTracker.sendPageView(
                    TrackingCommandFactory.getTrackPageViewCommandForVipAd(
                        GoogleAnalyticsUrlBuilder.buildVipPhotosPageUrl(it),
                        it,
                        AnalyticsPageType.VIP_PHOTOS
                    )
                )
            }
        }
        supportActionBar?.setHomeButtonEnabled(false)

        setDisplayAdvertising()

        ad?.adUrn?.let {
            ViewCompat.setTransitionName(
                findViewById(VipR.id.vipImagePager),
                VipUtils.getTransitionTagFor("transition_ad_image", it)
            )
        }

        // Starts the postponed transition after a fixed 500 ms, whether or not the image has
        // loaded.
        Handler(Looper.getMainLooper()).postDelayed({ ActivityCompat.startPostponedEnterTransition(this) }, 500)
    }

    private fun setDisplayAdvertising() {
        if (shouldShowBottomBanner()) {
            handleBottomBanner()
        }
    }

    /**
     * True only when the user does not own the ad and the device is either a tablet layout or not
     * in landscape; a phone held in landscape gets no banner.
     */
    private fun shouldShowBottomBanner(): Boolean {
        return !AdOwnership.userIsOwner(ad) && if (MpApplication.getAppContext().resources.getBoolean(AppR.bool.isTabletForVip)) {
            true
        } else {
            resources.configuration.orientation != Configuration.ORIENTATION_LANDSCAPE
        }
    }

    private fun handleBottomBanner() {
        val bannerHolder: ViewGroup = findViewById(VipR.id.mediumRectangleLayout)
        // Loads only when the map has an entry for the gallery banner position.
        targetingConfigurations?.let { targeting ->
            targeting[BannerTargetingPosition.VIP_GALLERY_BANNER]?.let { targetingConfig ->
                val adSizeForVip = BannerUtils.getAdSizeForVip(
                    baseContext,
                    BannerAdSizeType.VIP_IMAGE_VIEWER
                )
                bannerLoader.load(
                    bannerHolder,
                    targetingConfig,
                    adSizeForVip,
                    AdUnitHelper.HBPositionVip.VIP_PHOTOS,
                    GoogleAnalyticsUrlBuilder.buildVipPhotosPageUrl(ad),
                    LATENCY_TRACKING_POSITION
                )
            }
        }
    }

    private fun updatePhotoCount(currentPage: Int) {
        // Shows the zero-based page as one-based; page 0 of 5 pictures gives "1/5". The fixed
        // English locale keeps the digits and format the same on every device.
        val photoCount = String.format(Locale.ENGLISH, "%d/%d", currentPage + 1, pictures.size)

        photoCountView?.let {
            it.text = photoCount
        }
    }

    fun getItemCount(): Int {
        return pictures.size + bannerCounter
    }

    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        return true
    }

    override fun shouldShowNavigationDrawer(): Boolean {
        return false
    }

    /**
     * Stores the current page under the same key the intent uses, so a restore can put the pager
     * back on it.
     */
    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)

        imagePager?.let {
            outState.putInt(SELECTED_PAGE, it.currentItem)
        }
    }

    override fun onRestoreInstanceState(savedInstanceState: Bundle) {
        super.onRestoreInstanceState(savedInstanceState)

        if (savedInstanceState.containsKey(SELECTED_PAGE)) {
            imagePager?.setCurrentItem(savedInstanceState.getInt(SELECTED_PAGE))
        }
    }

    /**
     * Builds one fragment per picture using its XXL URL; the flag passed is true only for the page
     * the activity was opened on, since selectedPage is not changed when the user swipes.
     */
    private inner class PhotoPagerAdapter(fm: FragmentManager) : FragmentStatePagerAdapter(fm) {
        override fun getItem(position: Int): Fragment {
            val picture = pictures[position]

            return ImageViewerPageFragment.newInstance(
                ImageViewerPageFragment.getArguments(picture.urlXXL, position == selectedPage)
            )
        }

        override fun getCount(): Int {
            return getItemCount()
        }
    }

    private inner class PageChangeListener : ViewPager.OnPageChangeListener {
        override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {
            // left empty on purpose
        }
        /**
         * Keeps the counter and the activity result in step with the page the user lands on.
         */
        override fun onPageSelected(position: Int) {
            updatePhotoCount(position)
            setLastSelectedPage(position)
        }

        override fun onPageScrollStateChanged(state: Int) {
            // left empty on purpose
        }
    }

    /**
     * Replaces the result on every page change, so whichever page is shown when the activity
     * finishes is the one returned, along with the unchanged source fragment tag.
     */
    private fun setLastSelectedPage(newPage: Int) {
        val returnIntent = Intent()
        returnIntent.putExtra(SELECTED_PAGE, newPage)
        returnIntent.putExtra("SOURCE_FRAGMENT_TAG", sourceFragment)
        setResult(RESULT_CODE, returnIntent)
    }

    companion object {
        /**
         * Key shared by the launching intent, the saved instance state and the returned result.
         */
        const val SELECTED_PAGE = "SELECTED_PAGE"
        const val RESULT_CODE = 14
        // Position name passed to the banner loader for latency tracking
        const val LATENCY_TRACKING_POSITION = "vipphotos"
    }
}
