/*
 * Turns actions on the ad screen into navigation. Most methods take the item or read it from the
 * view model, return early when a needed id is null, and then start an activity, a service or a
 * dialog, often after sending an analytics event. Every route resolves the activity through the
 * fragment on each call, so the router must only be used while the fragment is attached.
 */
package nl.brisabex.android.features.vip

import android.content.Intent
import android.os.Bundle

import com.evtetec.android.base.settings.HzUserSettings
import com.evtetec.android.core.tracking.analytics.AnalyticsTracker
import com.evtetec.android.feature.vip.config.ModuleConfig
import com.evtetec.android.tracking.analytics.GAEventCategory

import com.evtetec.android.core.navigation.NavigationActions
import com.evtetec.android.core.navigation.feature.adflagging.NavigationActionsAdFlagging
import com.evtetec.android.core.navigation.feature.location.NavigationActionsLocation
import com.evtetec.android.core.navigation.feature.review.NavigationActionsReviews
import com.evtetec.android.core.navigation.feature.sellerprofile.NavigationActionsSellerProfile

import nl.brisabex.android.activity.vip.ImageViewerActivity
import nl.brisabex.android.activity.vip.asq.AsqCannedMessagesDialogFragment
import nl.brisabex.android.datamodel.MpAd
import nl.brisabex.android.datamodel.MpCategory
import nl.brisabex.android.datamodel.MpRequestCode
import nl.brisabex.android.features.vip.controllers.VipPhoneNumberController
import nl.brisabex.android.intentservice.BidPlacingIntentService
import nl.brisabex.android.intentservice.ExtendMyAdIntentService
import com.evtetec.android.core.ui.dialog.InfoDialogFragment
import nl.brisabex.android.fragment.dialog.AdType
import nl.brisabex.android.fragment.dialog.DeleteMyAdsDialogFragment

import unnamed.AppResourceIds
import unnamed.LoginOptionsDialogFactory
import unnamed.SVipDeleteAction

/**
 * Opens the screens and dialogs the ad screen leads to. Every call needs the fragment attached.
 */
class VipNavigationRouter(
    private val fragment: VipFragment,
    private val viewModel: VipViewModel,
    private val analyticsTracker: AnalyticsTracker,
    private val hzUserSettings: HzUserSettings,
    private val loginOptionsDialogFactory: LoginOptionsDialogFactory,
    private val moduleConfig: ModuleConfig,
) {

    /**
     * A getter, not a stored value: requireActivity is called at each use and throws
     * IllegalStateException when the fragment is not attached.
     */
    private val activity get() = fragment.requireActivity()

    fun callSeller(phoneNumberController: VipPhoneNumberController) {
        // Nothing happens until the view model has an item.
        val item = viewModel.item ?: return
        phoneNumberController.callSeller(item)
    }

    fun launchSharingPickerDialog() {
        val item = viewModel.item ?: return
        // listOfNotNull drops missing parts: title "Bike" with no url and short url "s" gives Bike
        // and s on two lines; with all three null the text is empty.
        val text = listOfNotNull(item.title, item.url ?: item.shortUrl).joinToString("\n")
        val send = Intent(Intent.ACTION_SEND)
            .setType("text/plain")
            .putExtra(Intent.EXTRA_SUBJECT, item.title)
            .putExtra(Intent.EXTRA_TEXT, text)
        // The event goes out before the chooser opens, with an empty label when the ad has no urn.
        analyticsTracker.sendEvent(GAEventCategory.VIP, "ShareAdBegin", item.adUrn ?: "")
        activity.startActivity(Intent.createChooser(send, fragment.getString(AppResourceIds.StringIds.vipShareTitle)))
    }

    fun showLoginDialog(messageRes: Int, actionArgs: Bundle?) {
        // The action arguments are merged into the fragment's arguments; a null actionArgs adds
        // nothing, and a fragment without arguments stores nothing.
        fragment.arguments?.putAll(actionArgs ?: Bundle())
        loginOptionsDialogFactory.showWithMessage(fragment.parentFragmentManager, fragment.getString(messageRes))
    }

    fun showDeleteAdDialog() {
        // No dialog is opened here; the request only goes to the view model.
        viewModel.getForBuyerRatingsSelection()
    }

    /**
     * The delete dialog for the seller's own ad: it asks why the ad goes and deletes it.
     */
    fun openDeleteAdDialog(item: MpAd) {
        // Without a urn there is nothing to delete, so no dialog is shown.
        val adUrn = item.adUrn ?: return
        DeleteMyAdsDialogFragment.newInstance(arrayListOf(adUrn), AdType.MINE, item.title, Bundle())
            .show(activity.supportFragmentManager, DeleteMyAdsDialogFragment.DIALOG_TAG)
    }

    fun showDeleteAdConfirmationDialog() {
        InfoDialogFragment.showWithMessage(0, fragment.getString(AppResourceIds.StringIds.vipDeleteAdConfirmation), activity)
    }

    fun showDeleteAdWithBuyerReviewSelection(buyerDetails: List<Any>) {
        // An empty buyer list skips the buyer choice and shows the plain confirmation.
        if (buyerDetails.isEmpty()) {
            showDeleteAdConfirmationDialog()
        } else {
            InfoDialogFragment.showWithMessage(0, fragment.getString(AppResourceIds.StringIds.vipDeleteAdPickBuyer), activity)
        }
    }

    /**
     * Asks the seller a question: the canned questions first; without login the login dialog.
     */
    fun startAsq(item: MpAd) {
        // A logged-out user only gets the login prompt; no analytics event is sent and no question
        // dialog opens.
        if (!hzUserSettings.isUserLoggedIn()) {
            loginOptionsDialogFactory.showWithMessage(
                fragment.parentFragmentManager,
                fragment.getString(AppResourceIds.StringIds.vipLoginToAskQuestion),
            )
            return
        }
        analyticsTracker.sendEvent(GAEventCategory.VIP, "R2SEmailBegin", item.adUrn ?: "")
        // Shown in the child fragment manager, so the dialog belongs to this fragment.
        AsqCannedMessagesDialogFragment.getInstance(item)
            .show(fragment.childFragmentManager, AsqCannedMessagesDialogFragment.TAG)
    }

    /**
     * Opens the ad's photos full screen on the given page; the viewer answers with the page last seen.
     */
    fun openImageViewer(item: MpAd, page: Int) {
        // Started from the fragment, so the result with the last seen page comes back to the
        // fragment's onActivityResult under SUB_VIP_REQUEST_CODE.
        fragment.startActivityForResult(
            Intent(activity, ImageViewerActivity::class.java)
                .putExtra("mpAd", item)
                .putExtra(ImageViewerActivity.SELECTED_PAGE, page),
            MpRequestCode.SUB_VIP_REQUEST_CODE,
        )
    }

    fun openLocation(item: MpAd) {
        activity.startActivity(
            NavigationActionsLocation.openLocation(item.city, item.postcode, item.latitude, item.longitude),
        )
        // Unlike sharing, the event is sent after the map opens.
        analyticsTracker.sendEvent(GAEventCategory.VIP, "MapClick", item.adUrn ?: "")
    }

    fun openSellerProfile(item: MpAd) {
        // Without a user id nothing opens, and the view model is not told of the click either.
        val sellerId = item.user?.userId ?: return
        viewModel.sellerPageNameClicked()
        activity.startActivity(NavigationActionsSellerProfile.openSellerProfileForUser(sellerId))
    }

    fun openReviews(item: MpAd) {
        val user = item.user ?: return
        // Needs both the user and its user id.
        val userId = user.userId ?: return
        activity.startActivity(NavigationActionsReviews.openReviews(userId, user.nickname))
    }

    fun openAdTipping(item: MpAd) {
        val adUrn = item.adUrn ?: return
        // A null list of flagging reasons is sent as an empty list.
        activity.startActivity(
            NavigationActionsAdFlagging.openReportAd(item.categoryId, adUrn, item.flaggingReasons ?: ArrayList()),
        )
    }

    fun browseCategory(category: MpCategory) {
        analyticsTracker.sendEvent(GAEventCategory.VIP, "BROWSE_L2", "Clicked")
        // The feed route takes the category id as a string.
        activity.startActivity(NavigationActions.openCategoryFeed(category.categoryId.toString()))
    }

    /**
     * Places a bid of the ad's current minimum; the service posts the result on the event bus.
     */
    fun openBids(item: MpAd) {
        val adUrn = item.adUrn ?: return
        analyticsTracker.sendEvent(GAEventCategory.VIP, "PlaceBidBegin", adUrn)
        // The bid amount is the ad's current minimum converted to a double; the urn and the amount
        // reach the service as extras.
        activity.startService(
            Intent(activity, BidPlacingIntentService::class.java)
                .putExtra(BidPlacingIntentService.AD_ID, adUrn)
                .putExtra(BidPlacingIntentService.BID_VALUE, item.currentMinimumBid.toDouble()),
        )
    }

    /**
     * Extends the seller's ad; the service posts the result on the event bus.
     */
    fun extendAd(item: MpAd) {
        val adUrn = item.adUrn ?: return
        // Returns early without a urn; otherwise the service gets only the urn.
        activity.startService(
            Intent(activity, ExtendMyAdIntentService::class.java).putExtra(ExtendMyAdIntentService.AD_ID, adUrn),
        )
    }

    fun isUserLoggedIn(): Boolean = hzUserSettings.isUserLoggedIn()

    fun openUrl(url: String?) {
        // A null url opens nothing.
        url ?: return
        activity.startActivity(Intent(Intent.ACTION_VIEW, android.net.Uri.parse(url)))
    }
}
