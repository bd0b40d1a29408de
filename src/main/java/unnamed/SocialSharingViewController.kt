/*
 * Shows the share button under an ad and wires it to the sharing picker, tracking the tap first.
 */
package unnamed

import android.view.View

import nl.brisabex.android.datamodel.MpAd
import nl.brisabex.android.features.vip.VipFragment
import nl.brisabex.android.features.vip.VipNavigationRouter

/**
 * The share button under the ad (the menu has one too); not on a comparison page.
 */
class SocialSharingViewController {

    fun setClickListener(view: View?, fragment: VipFragment, navigationRouter: VipNavigationRouter) {
        view?.findViewById<View>(R.id.vipSocialSharing)?.setOnClickListener {
            fragment.trackVipClick()
            navigationRouter.launchSharingPickerDialog()
        }
    }

    fun updateView(view: View, item: MpAd, isComparison: Boolean) {
        val share = view.findViewById<View>(R.id.vipSocialSharing) ?: return
        val url = item.url ?: item.shortUrl
        // Hidden on a comparison page and when neither url nor the fallback shortUrl has non-blank
        // text.
        share.visibility = if (!isComparison && !url.isNullOrBlank()) View.VISIBLE else View.GONE
    }
}
