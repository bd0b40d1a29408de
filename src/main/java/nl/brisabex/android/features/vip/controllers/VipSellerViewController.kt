/*
 * Binds the seller block of the ad screen from an MpAd: the name, the number through
 * VipPhoneNumberController, the trust indicators and the follow toggle. setSellerInfo decides
 * whether following is offered and swaps the VipSaveSellerController held in a field. It
 * unregisters the old controller's events before it replaces it. The click listeners from
 * setClickListener read that field at tap time, so taps reach whichever controller setSellerInfo
 * made last. The register and unregister methods forward to the current controller, and
 * onDestroyView drops it. The AnalyticsTracker comes from Koin through KoinComponent.get.
 */
package nl.brisabex.android.features.vip.controllers

import android.view.View
import android.widget.TextView

import com.evtetec.android.base.settings.HzUserSettings
import com.evtetec.android.core.tracking.analytics.AnalyticsTracker

import nl.brisabex.android.datamodel.MpAd
import nl.brisabex.android.features.vip.VipFragment
import nl.brisabex.android.features.vip.VipNavigationRouter
import nl.brisabex.android.features.vip.VipViewModel

import org.koin.core.component.KoinComponent
import org.koin.core.component.get

import unnamed.AdOwnership
import unnamed.R
import unnamed.TrustIndicatorViews

/**
 * The seller block of the ad screen: name (opens the seller's page), phone number, trust
 * indicators, and the follow (save seller) toggle with its bus events.
 */
class VipSellerViewController(private val hzUserSettings: HzUserSettings) : KoinComponent {

    interface Listener {
        fun onSellerTypeDisclaimerMoreInfoClick(urlId: Int)
    }

    /**
     * Null whenever following the seller is not offered, and after onDestroyView.
     */
    private var saveSellerController: VipSaveSellerController? = null

    fun setSellerInfo(
        view: View?,
        item: MpAd?,
        isPreview: Boolean,
        isComparison: Boolean,
        phoneNumberController: VipPhoneNumberController,
        trustIndicatorViews: TrustIndicatorViews,
        saveSellerView: VipSaveSellerController.SaveSellerView,
        listener: Listener,
    ) {
        // Without a view or an ad nothing is rebound, and the previous controller stays in place.
        view ?: return
        item ?: return
        val user = item.user
        view.findViewById<TextView>(R.id.vipSellerName)?.apply {
            text = user?.nickname
            // The name is hidden when the ad has no user or on a comparison page; a preview still
            // shows it.
            visibility = if (user == null || isComparison) View.GONE else View.VISIBLE
        }
        phoneNumberController.updatePhoneNumberView(item)
        trustIndicatorViews.setTrustIndicatorViews(user?.sellerKycState)
        // Following is offered only for a seller who allows it, outside preview and comparison,
        // and not to the ad's owner. For example, the owner viewing their own ad gets a hidden
        // toggle and a null controller.
        val canSave = user != null && user.isSavingSellerEnabled && !isPreview && !isComparison &&
            !AdOwnership.userIsOwner(item)
        view.findViewById<TextView>(R.id.vipSaveSeller)?.apply {
            visibility = if (canSave) View.VISIBLE else View.GONE
            // A null saved flag counts as not saved, so the label offers to follow.
            setText(if (user?.isSavedForUser == true) unnamed.AppResourceIds.StringIds.vipUnfollowSeller else unnamed.AppResourceIds.StringIds.vipFollowSeller)
        }
        // The old controller is unregistered first so it stops receiving bus events once it is
        // replaced.
        saveSellerController?.unRegisterEvents()
        saveSellerController = if (canSave) {
            VipSaveSellerController(hzUserSettings, saveSellerView, get<AnalyticsTracker>(), user, null)
        } else {
            null
        }
    }

    /**
     * Each tap is tracked first. The name opens the profile for the view model's current item;
     * with no item, the tap is only tracked.
     */
    fun setClickListener(view: View?, fragment: VipFragment, viewModel: VipViewModel, navigationRouter: VipNavigationRouter) {
        view ?: return
        view.findViewById<View>(R.id.vipSellerName)?.setOnClickListener {
            fragment.trackVipClick()
            viewModel.item?.let { navigationRouter.openSellerProfile(it) }
        }
        view.findViewById<View>(R.id.vipSaveSeller)?.setOnClickListener {
            fragment.trackVipClick()
            // Logged-out users get the login dialog instead of a toggle.
            if (!hzUserSettings.isUserLoggedIn()) {
                navigationRouter.showLoginDialog(R.string.loginOptionsDefaultMessage, null)
                return@setOnClickListener
            }
            // When following is not offered the controller is null, and the tap does nothing more.
            saveSellerController?.toggleSavedSellerListener(viewModel.item?.user)
        }
    }

    /**
     * Only the label changes; visibility and the controller stay as they are.
     */
    fun setSellerSavedForUser(saved: Boolean, view: View?, item: MpAd?) {
        view?.findViewById<TextView>(R.id.vipSaveSeller)?.setText(
            if (saved) unnamed.AppResourceIds.StringIds.vipUnfollowSeller else unnamed.AppResourceIds.StringIds.vipFollowSeller,
        )
    }

    fun registerForSaveSellerEvents() {
        saveSellerController?.registerEvents()
    }

    fun unregisterSaveSellerEvents() {
        saveSellerController?.unRegisterEvents()
    }

    /**
     * Clearing the field stops events after the view is gone; a later setSellerInfo creates a new
     * controller.
     */
    fun onDestroyView(view: View?) {
        saveSellerController?.unRegisterEvents()
        saveSellerController = null
    }
}
