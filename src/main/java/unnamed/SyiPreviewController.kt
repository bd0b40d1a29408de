package unnamed

import android.view.View

import nl.brisabex.android.datamodel.MpAd

/**
 * On the preview of an ad being placed, shows the preview banner and hides what only a placed ad
 * has (contact, bids, sharing).
 */
class SyiPreviewController {
    fun showOnSyiPreviewPage(view: View, item: MpAd, isPreview: Boolean) {
        view.findViewById<View>(R.id.vipPreviewBanner)?.visibility = if (isPreview) View.VISIBLE else View.GONE
        if (isPreview) {
            view.findViewById<View>(R.id.vipButtonBar)?.visibility = View.GONE
            view.findViewById<View>(R.id.vipBidsSummarySection)?.visibility = View.GONE
            view.findViewById<View>(R.id.vipSocialSharing)?.visibility = View.GONE
        }
    }
}
