/*
 * Fills the seller's trust block from the ad's user with the active-since label and a verified
 * mark, and hides the whole block when neither can be shown.
 */
package unnamed

import android.view.View
import android.widget.TextView

import nl.brisabex.android.datamodel.MpAd
import nl.brisabex.android.features.vip.VipFragment

/**
 * Shows the seller's trust indicators (verified, active since) in their block.
 */
class TrustIndicatorsController {
    fun showTrustIndicators(item: MpAd, fragment: VipFragment) {
        val view = fragment.view ?: return
        val block = view.findViewById<View>(R.id.vipTrustIndicatorsBlock) ?: return
        val user = item.user
        val activeSince = user?.activeSinceLabel
        block.findViewById<TextView>(R.id.vipSellerActiveSince)?.text = activeSince
        block.findViewById<View>(R.id.vipSellerVerified)?.visibility =
            if (user?.isVerified == true) View.VISIBLE else View.GONE
        // The block is hidden when there is no user, or when the label is blank and the seller is
        // unverified; a verified seller with no label still shows it.
        block.visibility = if (user == null || (activeSince.isNullOrBlank() && !user.isVerified)) View.GONE else View.VISIBLE
    }
}
