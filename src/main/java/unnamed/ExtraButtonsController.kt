/*
 * Wires up and shows the seller's extend and delete buttons. setClickListeners first tracks each
 * click, then passes extend to the fragment and delete to the router's dialog. setVisibility
 * decides from the ad and the screen mode which buttons appear. The two calls are independent, and
 * a null view turns either into a no-op.
 */
package unnamed

import android.view.View

import nl.brisabex.android.datamodel.MpAd
import nl.brisabex.android.features.vip.VipFragment
import nl.brisabex.android.features.vip.VipNavigationRouter
import nl.brisabex.android.features.vip.VipViewModel

/**
 * The seller's buttons on their own ad: extend it (when allowed) and delete it.
 */
class ExtraButtonsController {

    fun setClickListeners(viewModel: VipViewModel, view: View?, fragment: VipFragment, navigationRouter: VipNavigationRouter) {
        view ?: return
        view.findViewById<View>(R.id.vipExtendAd)?.setOnClickListener {
            fragment.trackVipClick()
            fragment.extendAd()
        }
        view.findViewById<View>(R.id.vipDeleteAd)?.setOnClickListener {
            fragment.trackVipClick()
            navigationRouter.showDeleteAdDialog()
        }
    }

    fun setVisibility(view: View?, item: MpAd, isPreview: Boolean, isComparison: Boolean) {
        val block = view?.findViewById<View>(R.id.extraButtonsBlock) ?: return
        // A button shows only when the whole block does, so an owned, extendable ad shown as a
        // preview hides both buttons.
        val own = AdOwnership.userIsOwner(item) && !isPreview && !isComparison
        block.visibility = if (own) View.VISIBLE else View.GONE
        block.findViewById<View>(R.id.vipExtendAd)?.visibility =
            if (own && item.isExtensionAllowed) View.VISIBLE else View.GONE
        block.findViewById<View>(R.id.vipDeleteAd)?.visibility =
            if (own && item.isDeletable) View.VISIBLE else View.GONE
    }
}
