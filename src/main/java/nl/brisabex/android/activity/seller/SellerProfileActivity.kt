/*
 * Shows a seller's profile: a header with name, images, mission, rating, activity date and trust
 * indicators, plus a pager with an info page and an ads page. Companion factories build the
 * launching intents, putting the seller info, a title source and an optional forSelf flag.
 * onCreate first completes an id-only intent, then registers observers and calls viewLoaded on the
 * view model. From then on each view-model stream either renders the profile or opens another
 * screen. The seller info is saved across recreation and put back into the intent, so the lazy
 * userId keeps working.
 */
package nl.brisabex.android.activity.seller

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.Menu
import android.view.MenuItem
import android.view.View
import android.view.ViewStub
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.TextView

import androidx.appcompat.widget.AppCompatRatingBar
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentPagerAdapter
import androidx.viewpager.widget.ViewPager

import com.google.android.material.tabs.TabLayout
import com.evtetec.android.core.navigation.feature.review.NavigationActionsReviews
import com.evtetec.android.core.navigation.feature.sellerprofile.NavigationActionsSellerProfile
import com.evtetec.android.core.ui.dialog.InfoDialogFragment
import com.evtetec.android.core.ui.view.MultiScreenHelper
import com.evtetec.android.tracking.analytics.AnalyticsPageType
import com.evtetec.core.designsystem.ButtonsPanel

import java.io.Serializable

import nl.brisabex.android.MpApplication
import nl.brisabex.android.R
import nl.brisabex.android.activity.search.AdSearchResultsActivity
import nl.brisabex.android.datamodel.SellerInformation
import nl.brisabex.android.features.vip.controllers.VipSellerTrustIndicatorController
import nl.brisabex.android.fragment.dialog.ShareIntentBuilder
import nl.brisabex.android.uielements.ImageViewWithAspectRatio
import nl.brisabex.android.uielements.ImageViewWithMatchingBackground
import nl.brisabex.android.utils.analytics.MpAnalyticsTracker

import org.koin.android.ext.android.getKoin
import org.koin.androidx.viewmodel.ext.android.getViewModel
import unnamed.DisplayMetricsUtils

class SellerProfileActivity : BaseSellerActivity() {
    /**
     * Serializable so it can travel as an intent extra; setTitle turns SellerName into the
     * profile's title and YourSellerPage into a fixed string.
     */
    sealed class TitleSource : Serializable {
        object SellerName : TitleSource()
        object YourSellerPage : TitleSource()
    }

    /**
     * Read on first use, which is the viewLoaded call in onCreate, after a restored value has been
     * put back into the intent; the non-null cast throws if the extra is missing.
     */
    private val userId by lazy { (intent.getSerializableExtra("extra_seller_info") as SellerInformation).userId }
    /**
     * Every factory in the companion puts this extra, and the non-null cast throws for an intent
     * that lacks it.
     */
    private val titleSource by lazy { intent.getSerializableExtra(EXTRA_TITLE_SOURCE) as TitleSource }
    /**
     * NONE skips locking, because it is only reached from lifecycle callbacks, observers and click
     * listeners on the main thread.
     */
    private val sellerProfileActivityViewModel by lazy(LazyThreadSafetyMode.NONE) { getViewModel<SellerProfileActivityViewModel>() }
    private val mpAnalyticsTracker: MpAnalyticsTracker by lazy(LazyThreadSafetyMode.NONE) { getKoin().get() }

    /**
     * Passed to ButtonsPanel.show each time infoButtonsViewState emits; only the primary button
     * reaches the view model.
     */
    private val buttonsListener = object : ButtonsPanel.Listener {
        override fun onPrimaryButtonClick(tag: Any?) {
            sellerProfileActivityViewModel.editButtonClicked()
        }

        override fun onSecondaryButtonClick(tag: Any?) = Unit
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // The app's seller links (horizon.action.sellerprofile.open) carry the seller's id; they
        // get the extras that showForSelf and showForUser put.
        intent.getStringExtra(EXTRA_SELLER_ID)?.let { sellerId ->
            intent.putExtras(if (intent.getBooleanExtra(FOR_SELF, false)) showForSelf(this, sellerId) else showForUser(this, sellerId))
        }
        // The intent rewrite above runs first, so the base class sees full extras when it starts.
        super.onCreate(savedInstanceState)
        configureUi()
        addObservers()

        // The page view is tracked only on a fresh start, not when the activity is recreated from
        // saved state.
        if (savedInstanceState == null) {
            mpAnalyticsTracker.trackPageViewOnInstance("/SELLERPROFILE", AnalyticsPageType.SELLER_PROFILE)
        } else {
            // Puts back the seller info stored by onSaveInstanceState under the same key the
            // factories use.
            intent.putExtra("extra_seller_info", savedInstanceState.getSerializable("extra_seller_info"))
        }

        // Must follow configureUi, because it looks up the tab layout from the inflated content
        // view.
        setTabMode()

        // Runs after the observers are attached; forSelf is false unless showForSelf set it, and
        // the preview is null unless showPreview put one.
        sellerProfileActivityViewModel.viewLoaded(
            userId = userId,
            forSelf = intent.getBooleanExtra(FOR_SELF, false),
            previewData = getSellerProfilePreview(intent)
        )
    }

    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        // The base class builds the menu first, then the share item is made visible on top of it.
        val onCreateOptionsMenu = super.onCreateOptionsMenu(menu)
        menu.findItem(R.id.menu_share).isVisible = true
        return onCreateOptionsMenu
    }

    /**
     * Returning true consumes the share tap; the share sheet opens later, when shareProfileTrigger
     * emits.
     */
    override fun onOptionsItemSelected(item: MenuItem) = when (item.itemId) {
        R.id.menu_share -> {
            sellerProfileActivityViewModel.shareClicked()
            true
        }
        else -> super.onOptionsItemSelected(item)
    }

    /**
     * Stores the base class's current seller info so onCreate can restore it into the intent.
     */
    override fun onSaveInstanceState(savedInstanceState: Bundle) {
        savedInstanceState.putSerializable("extra_seller_info", sellerInformation)
        super.onSaveInstanceState(savedInstanceState)
    }

    private fun configureUi() {
        setContentView(R.layout.seller_profile)
    }

    /**
     * Each stream either renders or navigates; openSoiTrigger replaces this screen with seller
     * search results by finishing it.
     */
    private fun addObservers() {
        sellerProfileActivityViewModel.sellerProfile.observe(this) { sellerProfile ->
            showSellerProfile(sellerProfile)
        }
        sellerProfileActivityViewModel.finishActivityTriggerState.observe(this) { finish() }
        sellerProfileActivityViewModel.openSoiTriggerState.observe(this) { title ->
            startActivity(AdSearchResultsActivity.startNewSearchForSeller(title, this))
            finish()
        }
        sellerProfileActivityViewModel.userReviewsTriggerState.observe(this) { model ->
            startActivity(NavigationActionsReviews.openReviews(model.sellerId, model.sellerTitle))
        }
        sellerProfileActivityViewModel.editTriggerState.observe(this) { model ->
            startActivity(NavigationActionsSellerProfile.openSellerProfileEdit(model.sellerId))
        }
        sellerProfileActivityViewModel.infoButtonsViewState.observe(this) { viewState ->
            findViewById<ButtonsPanel>(R.id.sellerProfileInfoButtons).show(viewState, buttonsListener)
        }
        sellerProfileActivityViewModel.shareProfileTrigger.observe(this) { model ->
            ShareIntentBuilder.shareSellerProfile(this, model.title, model.text)
        }
    }

    /**
     * The safe cast yields null when the extra is absent or of another type.
     */
    private fun getSellerProfilePreview(intent: Intent): SellerProfilePreview? =
        intent.getSerializableExtra(EXTRA_SELLER_PROFILE_PREVIEW) as? SellerProfilePreview

    private fun setResponseData(sellerProfile: SellerProfileModel) {
        val sellerProfileResponse = sellerProfile.responseData
        // A ViewStub is removed from the hierarchy once inflated, so a second profile emission
        // finds no stub and does not inflate again; the block also needs a valid response.
        if (sellerProfileResponse != null && findViewById<ViewStub>(R.id.responseDataViewStub) != null && sellerProfileResponse.isValid) {
            val view = findViewById<ViewStub>(R.id.responseDataViewStub).inflate()
            if (view != null) {
                MultiScreenHelper.changeVisibility(view, View.VISIBLE)
                MultiScreenHelper.setText(findViewById<TextView>(R.id.responseLabel), sellerProfileResponse.label)
            }
        }
    }

    /**
     * Tablets get scrollable tabs, other devices fixed tabs.
     */
    private fun setTabMode() {
        (findViewById<View>(R.id.sellerProfileTabs) as TabLayout).tabMode =
            if (DisplayMetricsUtils.isTablet(this)) TabLayout.MODE_SCROLLABLE else TabLayout.MODE_FIXED
    }

    private fun setTitle(sellerProfile: SellerProfileModel) {
        // Without an action bar the title is left untouched.
        supportActionBar?.let {
            it.title = when (titleSource) {
                is TitleSource.SellerName -> sellerProfile.title
                is TitleSource.YourSellerPage -> getString(R.string.sellerProfileYourSellerProfileNavigationTitle)
            }
        }
    }

    private fun showHeader(sellerProfile: SellerProfileModel) {
        findViewById<LinearLayout>(R.id.sellerProfileHeader).visibility = View.VISIBLE
        findViewById<TextView>(R.id.sellerProfileName).text = sellerProfile.title
        // Images load only when an XXL URL is present and non-empty; otherwise the view keeps its
        // layout default.
        sellerProfile.backgroundImage?.urlXXL?.takeIf { it.isNotEmpty() }?.let {
            MpApplication.getInstance().imageManager.loadBitmapInBackground(it, findViewById<ImageViewWithAspectRatio>(R.id.sellerProfileBackground), 0)
        }

        // A null or empty mission leaves the statement view in its layout state.
        if (!sellerProfile.mission.isNullOrEmpty()) {
            findViewById<TextView>(R.id.sellerProfileMissionStatement).visibility = View.VISIBLE
            findViewById<TextView>(R.id.sellerProfileMissionStatement).text = sellerProfile.mission
        }

        sellerProfile.profileImage?.urlXXL?.takeIf { it.isNotEmpty() }?.let {
            MpApplication.getInstance().imageManager.loadBitmapInBackground(it, findViewById<ImageViewWithMatchingBackground>(R.id.sellerProfileLogo), 0)
        }

        val sellerProfileReviewSummary = sellerProfile.reviewSummary
        val reviewNumber = sellerProfileReviewSummary?.numberOfReviews
        // Seller reviews win over user reviews: with numberOfReviews 0 and a user summary of 3,
        // the second branch runs, showing averageScore and the plural text for 3. If neither count
        // is above zero, the whole reviews block is hidden.
        when {
            reviewNumber != null && reviewNumber > 0 -> {
                findViewById<AppCompatRatingBar>(R.id.sellerProfileRating).rating = sellerProfile.reviewSummary.stars
                findViewById<TextView>(R.id.sellerProfileReviewsNumberText).text = getString(R.string.sellerProfileInfoReviewsL, sellerProfile.reviewSummary.numberOfReviews)

                findViewById<TextView>(R.id.sellerProfileUserReviewsNumberText).visibility = View.GONE
            }
            sellerProfile.userReviewSummary != null && sellerProfile.userReviewSummary.numberOfReviews > 0 -> {
                val userReviewSummary = sellerProfile.userReviewSummary
                findViewById<AppCompatRatingBar>(R.id.sellerProfileRating).rating = userReviewSummary.averageScore
                findViewById<TextView>(R.id.sellerProfileUserReviewsNumberText).text = resources.getQuantityString(R.plurals.sellerProfileNumberOfUserReviews, userReviewSummary.numberOfReviews, userReviewSummary.numberOfReviews)

                findViewById<TextView>(R.id.sellerProfileReviewsNumberText).visibility = View.GONE

                // Only the user-review branch makes the reviews block clickable.
                findViewById<LinearLayout>(R.id.sellerProfileReviewsLayout).setOnClickListener { sellerProfileActivityViewModel.userReviewsClicked() }
            }
            else -> {
                findViewById<LinearLayout>(R.id.sellerProfileReviewsLayout).visibility = View.GONE
            }
        }

        // When activeSince is null the text view keeps its layout text.
        sellerProfile.activeSince?.let {
            findViewById<TextView>(R.id.sellerProfileActiveSinceText).text = getString(R.string.activeOnTenantLong, it.label)
        }
    }

    /**
     * Called on every sellerProfile emission; it hides the spinner and then redraws the title,
     * header, pager, trust indicators and response data.
     */
    private fun showSellerProfile(sellerProfile: SellerProfileModel) {
        findViewById<ProgressBar>(R.id.sellerProfileProgressBar).visibility = View.GONE
        setTitle(sellerProfile)
        showHeader(sellerProfile)
        showSellerProfileInfoAndAds(sellerProfile)

        // The controller is built on the header layout; tapping its indicator opens an info dialog
        // about verified sellers.
        VipSellerTrustIndicatorController(findViewById<LinearLayout>(R.id.sellerProfileHeader), sellerProfile.kycState,
                View.OnClickListener { InfoDialogFragment.showWithMessage(getString(R.string.sellerProfileVerifiedSellerDialogText), this@SellerProfileActivity) }
        ).setTrustIndicatorViews(sellerProfile.kycState, sellerProfile.verified)

        setResponseData(sellerProfile)
    }

    private fun showSellerProfileInfoAndAds(sellerProfile: SellerProfileModel) {
        val viewPager = findViewById<ViewPager>(R.id.seller_profile_viewpager)
        viewPager.visibility = View.VISIBLE

        // A new adapter is set on each emission, so the tab titles pick up the latest adsNumber.
        viewPager.adapter = ViewPagerFragmentAdapter(supportFragmentManager, sellerProfile)
        // A null flag counts as false; page 1 is the ads page, because getItem maps every position
        // other than TAB_INFO to ads.
        if (sellerProfile.showAdsFirst == true) {
            viewPager.currentItem = 1
        }
    }

    private inner class ViewPagerFragmentAdapter(fm: FragmentManager, private val sellerProfile: SellerProfileModel) : FragmentPagerAdapter(fm) {

        /**
         * TABS has two entries, so the pager always has two pages.
         */
        override fun getCount(): Int = TABS.size

        override fun getItem(position: Int): Fragment {
            return if (position == TAB_INFO) {
                SellerProfileInfoFragment.newInstance()
            } else {
                SellerProfileAdsFragment.newInstance(userId)
            }
        }

        override fun getPageTitle(position: Int): CharSequence? {
            return if (position == TAB_INFO) {
                getString(R.string.sellerProfileTabInfo)
            } else {
                // The ads tab title includes the profile's ad count.
                getString(R.string.sellerProfileTabAdResults, sellerProfile.adsNumber)
            }
        }
    }

    companion object {
        /**
         * Key for the flag passed to viewLoaded as forSelf; only showForSelf sets it.
         */
        private const val FOR_SELF = "extra_edit_button"
        /**
         * Positions in the pager; TABS is used only for its size, so its order does not set the
         * page order.
         */
        private const val TAB_INFO = 0
        private const val TAB_ADS = 1
        private val TABS = arrayOf(TAB_ADS, TAB_INFO)

        /**
         * Read only in onCreate, where it triggers the rewrite into full seller extras.
         */
        private const val EXTRA_SELLER_ID = "extra_seller_id"
        const val EXTRA_SELLER_PROFILE_PREVIEW = "extra_seller_profile_preview"
        const val EXTRA_TITLE_SOURCE = "extra_title_source"

        /**
         * Minimal seller info holding only the id, with saving the seller turned off; used by
         * showForSelf and showPreview.
         */
        private fun getSellerInformationForForSelfIntent(userId: String): SellerInformation {
            val sellerProfileInformation = SellerInformation()
            sellerProfileInformation.userId = userId
            sellerProfileInformation.isSavingSellerEnabled = false

            return sellerProfileInformation
        }

        @JvmStatic
        fun showForSelf(context: Context, userId: String): Intent {
            val sellerProfileInformation = getSellerInformationForForSelfIntent(userId)
            // Adds the fixed own-page title and the FOR_SELF flag to the intent the base class
            // builds.
            return BaseSellerActivity.showForUser(sellerProfileInformation, context, SellerProfileActivity::class.java).apply {
                putExtra(EXTRA_TITLE_SOURCE, TitleSource.YourSellerPage)
                putExtra(FOR_SELF, true)
            }
        }

        @JvmStatic
        fun showForUser(context: Context, sellerInformation: SellerInformation): Intent {
            // Carries the caller's full seller info and titles the screen with the seller's name;
            // forSelf stays false.
            return BaseSellerActivity.showForUser(sellerInformation, context, SellerProfileActivity::class.java).apply {
                putExtra(EXTRA_TITLE_SOURCE, TitleSource.SellerName)
            }
        }

        /**
         * Same title and seller info as showForSelf, but without FOR_SELF, so forSelf is false;
         * the preview is passed to viewLoaded, and its id is used as the userId.
         */
        fun showPreview(context: Context, sellerProfilePreview: SellerProfilePreview): Intent {
            return BaseSellerActivity.showForUser(getSellerInformationForForSelfIntent(sellerProfilePreview.id), context, SellerProfileActivity::class.java).apply {
                putExtra(EXTRA_TITLE_SOURCE, TitleSource.YourSellerPage)
                putExtra(EXTRA_SELLER_PROFILE_PREVIEW, sellerProfilePreview)
            }
        }

        @JvmStatic
        fun showForUser(context: Context, sellerId: String): Intent {
            // Builds seller info from the id alone; this is the intent onCreate substitutes when a
            // link carries only EXTRA_SELLER_ID without FOR_SELF.
            return BaseSellerActivity.showForUser(SellerInformation().apply { userId = sellerId }, context, SellerProfileActivity::class.java).apply {
                putExtra(EXTRA_TITLE_SOURCE, TitleSource.SellerName)
            }
        }
    }
}
