/*
 * Binds the vipTipping link of the ad screen: one call attaches its tap handler, and the other
 * shows the link only outside preview and on ads the user does not own.
 */
package unnamed

import android.view.View

import nl.brisabex.android.datamodel.MpAd
import nl.brisabex.android.features.vip.VipFragment
import nl.brisabex.android.features.vip.VipNavigationRouter
import nl.brisabex.android.features.vip.VipViewModel

/**
 * The "tip us about this ad" link (report a suspicious ad), shown on others' ads.
 */
class TippingViewController {

    fun setClickListener(view: View?, fragment: VipFragment, viewModel: VipViewModel, navigationRouter: VipNavigationRouter) {
        view?.findViewById<View>(R.id.vipTipping)?.setOnClickListener {
            fragment.trackVipClick()
            // The item is read when the link is tapped, not when the listener is set, so a tap
            // before the ad has loaded is tracked but opens nothing.
            viewModel.item?.let { navigationRouter.openAdTipping(it) }
        }
    }

    fun setTippingVisibility(view: View, item: MpAd, isPreview: Boolean) {
        view.findViewById<View>(R.id.vipTipping)?.visibility =
            if (!isPreview && !AdOwnership.userIsOwner(item)) View.VISIBLE else View.GONE
    }
}
