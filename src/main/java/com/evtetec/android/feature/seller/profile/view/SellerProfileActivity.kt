/*
 * Shows a seller's profile screen and keeps it in step with a view model that owns the data and
 * decides navigation. onCreate reads the seller id and flags from the launching intent, subscribes
 * to every view model state, and only then calls viewLoaded. Each emitted profile fills the
 * header, tabs, trust indicators, response data and toolbar in that order. Trigger states open
 * other screens, share, finish the activity or report a saved change back through setResult. Menu
 * taps, the primary button, tab switches and user-review taps are all passed on to the view model
 * rather than handled here.
 */
package com.evtetec.android.feature.seller.profile.view

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.Menu
import android.view.MenuItem
import android.view.View
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.viewpager.widget.ViewPager
import com.google.android.material.tabs.TabLayout
import com.evtetec.android.core.designsystem.ButtonsPanel
import com.evtetec.android.core.tracking.analytics.AnalyticsPageType
import com.evtetec.android.core.tracking.crash.MpCrashAnalytics
import com.evtetec.android.core.ui.dialog.InfoDialogFragment
import com.evtetec.android.core.utils.share.ShareIntentBuilder
import com.evtetec.android.feature.seller.profile.view.dto.SellerProfilePreview
import com.evtetec.android.feature.seller.profile.viewmodel.SellerProfileActivityViewModel
import nl.brisabex.android.activity.search.LrpActivity
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.viewModel
import unnamed.AnalyticsTracker
import unnamed.BaseActivity
import unnamed.BaseFragmentPagerAdapter
import unnamed.DisplayMetricsUtils
import unnamed.IconsR
import nl.brisabex.android.MpApplication
import unnamed.NdfcNavigator
import unnamed.ReviewIntents
import unnamed.SellerProfileBinding
import unnamed.SellerProfileData
import unnamed.SellerProfileHeaderBinding
import unnamed.SellerProfileIntents
import unnamed.SellerProfileR
import unnamed.StringsR
import unnamed.TextViewUtils
import unnamed.TrustIndicatorViews
import unnamed.changeVisibility
import unnamed.setText

/**
 * Shows the profile of a seller: a header with trust indicators and reviews,
 * an info tab and an ads tab.
 */
class SellerProfileActivity : BaseActivity() {

    private val sellerProfileActivityViewModel: SellerProfileActivityViewModel by viewModel()
    /**
     * Both bindings are set in onCreate before any observer runs. headerBinding is bound to the
     * same root, so the header views belong to the one inflated hierarchy.
     */
    private lateinit var binding: SellerProfileBinding
    private lateinit var headerBinding: SellerProfileHeaderBinding

    override fun hasUpNavigation() = true
    override fun hasSearchInToolbar() = false
    override fun shouldShowNavigationDrawer() = false

    private val mpAnalyticsTracker by inject<AnalyticsTracker>()
    private val ndfcNavigator by inject<NdfcNavigator>()

    /**
     * Only the DSA flow is started with this code, and onActivityResult matches on it to continue
     * into editing.
     */
    private val REQUEST_CODE_DSA_FLOW = 1001

    /**
     * A ViewStub can be inflated only once, so the inflated view is kept here and reused by later
     * profile emissions.
     */
    private var inflatedResponseDataLayout: View? = null

    private val buttonsListener = object : ButtonsPanel.ButtonsPanelListener {
        override fun onPrimaryButtonClick(metaInfo: Any?) {
            sellerProfileActivityViewModel.editButtonClicked()
        }

        override fun onSecondaryButtonClick(metaInfo: Any?) {
            // not used
        }
    }

    /**
     * The as? cast yields null when the extra is missing or holds a different type, so viewLoaded
     * may receive null.
     */
    private val Intent.sellerProfilePreview: SellerProfilePreview?
        get() = getSerializableExtra(EXTRA_SELLER_PROFILE_PREVIEW) as? SellerProfilePreview

    /**
     * Each call replaces the earlier result intent, so the caller sees only the last toggle. For
     * example, saving and then unsaving returns saved=false.
     */
    private fun sellerSavedStatusChanged(sellerId: String?, sellerSaved: Boolean) {
        val output = Intent()
        output.putExtra("extra_result_seller_id", sellerId)
        output.putExtra("extra_result_seller_saved", sellerSaved)
        setResult(Activity.RESULT_OK, output)

        if (sellerSaved) {
            binding.sellerFavouriteFeedbackView.showForSellerFavouriteAdded()
        } else {
            binding.sellerFavouriteFeedbackView.showForSellerFavouriteRemoved()
        }
    }

    private fun setResponseData(sellerProfileData: SellerProfileData) {
        // If the data is missing or invalid the method returns, and the layout keeps its previous
        // state: hidden if never inflated, or still showing an earlier label.
        val responseData = sellerProfileData.responseData ?: return
        if (!responseData.isValid) return

        val responseDataLayout = inflatedResponseDataLayout
            ?: binding.responseDataViewStub.inflate()?.also { inflatedResponseDataLayout = it }
            ?: return
        changeVisibility(responseDataLayout, View.VISIBLE)
        setText(responseDataLayout.findViewById<TextView>(SellerProfileR.id.responseLabel), responseData.label)
    }

    private fun setTabMode() {
        // Tablets get scrollable tabs, while phones use fixed mode so the two tabs share the
        // width.
        val isTablet = DisplayMetricsUtils.isTablet(this)
        binding.sellerProfileTabs.setTabMode(if (isTablet) TabLayout.MODE_SCROLLABLE else TabLayout.MODE_FIXED)
    }

    private fun setTitle(sellerProfileData: SellerProfileData) {
        // The flag defaults to false, which shows the generic own-profile title; showPreview sets
        // it to false explicitly.
        val showSellerName = intent.getBooleanExtra("extra_show_seller_name", false)
        supportActionBar?.title = if (showSellerName) {
            sellerProfileData.title
        } else {
            getString(StringsR.string.sellerProfileYourSellerProfileNavigationTitle)
        }
    }

    private fun showHeader(sellerProfileData: SellerProfileData) {
        binding.sellerProfileHeader.visibility = View.VISIBLE
        headerBinding.sellerProfileName.text = sellerProfileData.title
        // Images load only for a non-empty URL. Otherwise the view keeps whatever it already
        // shows.
        sellerProfileData.backgroundImage?.urlXXL?.takeIf { it.isNotEmpty() }?.let {
            MpApplication.getInstance().imageManager.loadBitmapInBackground(
                it,
                headerBinding.sellerProfileBackground
            )
        }
        sellerProfileData.mission?.takeIf { it.isNotEmpty() }?.let {
            TextViewUtils.textAndShow(headerBinding.sellerProfileMissionStatement, sellerProfileData.mission)
        }
        sellerProfileData.profileImage?.urlXXL?.takeIf { it.isNotEmpty() }?.let {
            MpApplication.getInstance().imageManager.loadBitmapInBackground(
                it,
                headerBinding.sellerProfileLogo
            )
        }
        // Reviews
        val numberOfReviews = sellerProfileData.reviewSummary?.numberOfReviews
        val numberOfUserReviews = sellerProfileData.userReviewSummary?.numberOfReviews
        // The first matching branch wins, so seller reviews take priority over user reviews. With
        // 3 seller reviews and 5 user reviews, the stars come from reviewSummary and the user
        // count is hidden. Only the user-review branch makes the layout clickable. The !! holds
        // because a non-null count means the summary was non-null at the check.
        when {
            numberOfReviews != null && numberOfReviews > 0 -> {
                binding.sellerProfileRating.rating = sellerProfileData.reviewSummary!!.stars
                binding.sellerProfileReviewsNumberText.text = getString(
                    StringsR.string.sellerProfileInfoReviewsL,
                    sellerProfileData.reviewSummary!!.numberOfReviews
                )
                binding.sellerProfileUserReviewsNumberText.visibility = View.GONE
            }
            numberOfUserReviews != null && numberOfUserReviews > 0 -> {
                binding.sellerProfileRating.rating = sellerProfileData.userReviewSummary!!.averageScore
                // The count is both the plural selector and the format argument, so 1 picks the
                // singular form and prints "1".
                binding.sellerProfileUserReviewsNumberText.text = resources.getQuantityString(
                    StringsR.plurals.sellerProfileNumberOfUserReviews,
                    sellerProfileData.userReviewSummary!!.numberOfReviews,
                    sellerProfileData.userReviewSummary!!.numberOfReviews
                )
                binding.sellerProfileReviewsNumberText.visibility = View.GONE
                binding.sellerProfileReviewsLayout.setOnClickListener {
                    sellerProfileActivityViewModel.userReviewsClicked()
                }
            }
            else -> binding.sellerProfileReviewsLayout.visibility = View.GONE
        }

        // The active-since text is set only when activeSince is present.
        sellerProfileData.activeSince?.let {
            binding.sellerProfileActiveSinceText.text = getString(
                StringsR.string.activeOnTenantLong,
                it.label
            )
        }
    }

    /**
     * @param sellerProfileData model for the view to show
     */
    private fun showSellerProfile(sellerProfileData: SellerProfileData) {
        // The progress bar is hidden on the first profile emission and stays hidden for later
        // ones.
        binding.sellerProfileProgressBar.visibility = View.GONE

        setTitle(sellerProfileData)
        showHeader(sellerProfileData)
        showSellerProfileInfoAndAds(sellerProfileData)
        // The trailing lambda opens an info dialog with the verified-seller text.
        // setTrustIndicatorViews then applies the KYC state and the verified flag to the header.
        TrustIndicatorViews(
            binding.sellerProfileHeader,
            sellerProfileData.kycState
        ) {
            InfoDialogFragment.showWithMessage(
                getString(StringsR.string.sellerProfileVerifiedSellerDialogText),
                this@SellerProfileActivity
            )
        }
            .setTrustIndicatorViews(sellerProfileData.kycState, sellerProfileData.verified)
        setResponseData(sellerProfileData)
        // This runs last. If the menu has not been created yet, it leaves the toolbar unchanged.
        updateToolbar(sellerProfileData)
    }

    private fun showSellerProfileInfoAndAds(sellerProfileData: SellerProfileData) {
        val viewPager = binding.sellerProfileViewpager
        viewPager.visibility = View.VISIBLE

        // Each emission sets a new adapter built from the current id and ads count.
        viewPager.adapter = TabsAdapter(
            supportFragmentManager,
            sellerProfileData.id,
            sellerProfileData.adsNumber
        )

        // A null showAdsFirst counts as false. The jump to the ads tab happens before the listener
        // below is added, so the view model is not told about it.
        if (sellerProfileData.showAdsFirst == true) {
            viewPager.currentItem = TAB_ADS
        }

        // Clearing the listeners first stops them from piling up across emissions. Otherwise one
        // tab switch would be reported once per emission.
        viewPager.clearOnPageChangeListeners()
        viewPager.addOnPageChangeListener(object : ViewPager.SimpleOnPageChangeListener() {
            override fun onPageSelected(position: Int) {
                when (position) {
                    TAB_INFO -> sellerProfileActivityViewModel.infoTabSelected()
                    TAB_ADS -> sellerProfileActivityViewModel.adsTabSelected()
                }
            }
        })
    }

    /**
     * An inner class so it can call the activity's getString. Position 0 is the info tab and any
     * other position is the ads tab for sellerId. The count is TABS.size, which is 2.
     */
    private inner class TabsAdapter(fm: FragmentManager, private val sellerId: String, private val numberOfAds: Int) :
        BaseFragmentPagerAdapter(fm) {
        override fun getCount(): Int = TABS.size
        override fun getItem(position: Int): Fragment = when (position) {
            TAB_INFO -> SellerProfileInfoFragment.newInstance()
            else -> SellerProfileAdsFragment.newInstance(sellerId)
        }

        /**
         * The ads title formats numberOfAds into the string, for example 12.
         */
        override fun getPageTitle(position: Int): CharSequence = when (position) {
            TAB_INFO -> getString(StringsR.string.sellerProfileTabInfo)
            else -> getString(StringsR.string.sellerProfileTabAdResults, numberOfAds)
        }
    }

    private fun updateToolbar(sellerProfileData: SellerProfileData) {
        // The method returns silently when the menu or the save item is not available.
        val menu = menuController.menu ?: return
        val menuItem = menu.findItem(SellerProfileR.id.menu_save) ?: return
        // The save item shows only for a logged-in user when saving is enabled, and its icon
        // reflects savedForUser.
        menuItem.isVisible = hzUserSettings.isUserLoggedIn && sellerProfileData.savingSellerEnabled
        menuItem.setIcon(
            if (sellerProfileData.savedForUser) {
                IconsR.drawable.followed
            } else {
                IconsR.drawable.follow
            }
        )
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Only an OK result from the DSA flow leads on to editing, using the seller id from the
        // launching intent. Any other result is ignored.
        if (requestCode == REQUEST_CODE_DSA_FLOW && resultCode == Activity.RESULT_OK) {
            intent.getStringExtra("extra_seller_id")?.let { sellerId ->
                startActivity(SellerProfileIntents.openSellerProfileEdit(sellerId))
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        binding = SellerProfileBinding.inflate(layoutInflater).apply {
            setContentView(root)
            headerBinding = SellerProfileHeaderBinding.bind(root)
        }

        val sellerId = intent.getStringExtra("extra_seller_id")
        // Without a seller id the activity leaves a breadcrumb and finishes before any observer is
        // registered or viewLoaded is called.
        if (null === sellerId) {
            MpCrashAnalytics.leaveBreadcrumb("SellerProfileActivity started without sellerId")
            finish()
            return
        }

        // Each observer is tied to this activity's lifecycle, so it stops receiving updates when
        // the activity is destroyed.
        sellerProfileActivityViewModel.sellerProfile.observe(this) { showSellerProfile(it) }

        sellerProfileActivityViewModel.finishActivityTriggerState.observe(this) { finish() }

        // The activity finishes after opening the seller search, so going back skips this screen.
        sellerProfileActivityViewModel.openSoiTriggerState.observe(this) {
            startActivity(LrpActivity.startNewSearchForSeller(it, this))
            finish()
        }

        // The lambda parameter is a holder carrying both sellerId and sellerTitle, not a bare id.
        sellerProfileActivityViewModel.userReviewsTriggerState.observe(this) { sellerId ->
            startActivity(ReviewIntents.openReviews(sellerId.sellerId, sellerId.sellerTitle))
        }

        // When extra_dsa_info_provided is set, the DSA flow is started for a result, and editing
        // follows in onActivityResult. Otherwise editing opens directly with the emitted seller
        // id.
        sellerProfileActivityViewModel.editTriggerState.observe(this) {
            if (intent.getBooleanExtra("extra_dsa_info_provided", false)) {
                startActivityForResult(
                    ndfcNavigator.openDSAFlowDuringSellerPageSetup(
                        this,
                        intent.getBooleanExtra("extra_dsa_info_provided", false),
                        intent.getBooleanExtra("extra_dsa_info_approved", false)
                    ),
                    REQUEST_CODE_DSA_FLOW
                )
            } else {
                startActivity(SellerProfileIntents.openSellerProfileEdit(it.sellerId))
            }
        }

        // The button panel is redrawn on each emission, and its primary button goes to
        // buttonsListener.
        sellerProfileActivityViewModel.infoButtonsViewState.observe(this) {
            binding.sellerProfileInfoButtons.show(it, buttonsListener)
        }

        sellerProfileActivityViewModel.shareProfileTrigger.observe(this) {
            ShareIntentBuilder.share(this, it.title, it.text)
        }

        sellerProfileActivityViewModel.sellerSavedFeedbackTrigger.observe(this) {
            sellerSavedStatusChanged(it.sellerId, it.saved)
        }
        if (savedInstanceState == null) {
            // only sent on first creation, not when the activity is recreated
            mpAnalyticsTracker.sendPageView("/SELLERPROFILE", AnalyticsPageType.SELLER_PROFILE)
        }
        // The tab mode is set before any data arrives, so the first adapter already uses the right
        // mode.
        setTabMode()

        // Defaults to false, so editing opens only when the caller asks for it.
        val openEditView = intent.getBooleanExtra("extra_edit_button", false)

        // Inside intent.apply, sellerProfilePreview and getStringExtra read from the launching
        // intent. viewLoaded is called only after all observers are registered.
        intent.apply {
            sellerProfileActivityViewModel.viewLoaded(
                sellerId,
                openEditView,
                sellerProfilePreview,
                getStringExtra("extra_page_origin")
            )
        }
    }

    /**
     * The menu is inflated through menuController, and updateToolbar later reads it back from
     * there.
     */
    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        return menuController.onCreateOptionsMenu(menuInflater, menu, this, SellerProfileR.menu.menu_seller_profile)
    }

    /**
     * Share and save are passed to the view model, home acts as back, and any other item goes to
     * the superclass.
     */
    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        if (item.itemId == SellerProfileR.id.menu_share) {
            sellerProfileActivityViewModel.shareClicked()
            return true
        }
        if (item.itemId == SellerProfileR.id.menu_save) {
            sellerProfileActivityViewModel.toggleSellerSaved()
            return true
        }
        if (item.itemId == android.R.id.home) {
            onBackPressed()
            return true
        }

        return super.onOptionsItemSelected(item)
    }

    companion object {

        private const val EXTRA_SELLER_PROFILE_PREVIEW = "extra_seller_profile_preview"
        /**
         * These values match the pager positions. Only the size of TABS is used, to count the
         * pages.
         */
        private const val TAB_ADS = 1
        private const val TAB_INFO = 0
        private val TABS = arrayOf(TAB_ADS, TAB_INFO)

        /**
         * Builds the profile intent for the preview's id, attaches the preview as a serializable
         * extra, and forces the generic title.
         */
        fun showPreview(sellerProfilePreview: SellerProfilePreview): Intent {
            val intent = SellerProfileIntents.openSellerProfileForUser(sellerProfilePreview.id)
            intent.putExtra(EXTRA_SELLER_PROFILE_PREVIEW, sellerProfilePreview)
            intent.putExtra("extra_show_seller_name", false)
            return intent
        }
    }
}
