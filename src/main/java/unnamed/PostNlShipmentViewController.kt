package unnamed

import android.view.View

import nl.brisabex.android.datamodel.MpAd

/**
 * The "send it by post" block, for the seller of an ad that is shipped.
 */
class PostNlShipmentViewController {
    fun setPostNlPrepareShipmentView(view: View, item: MpAd, isPreview: Boolean) {
        val block = view.findViewById<View>(R.id.postNlBlock) ?: return
        val show = !isPreview && AdOwnership.userIsOwner(item) && item.isReserved
        block.visibility = if (show) View.VISIBLE else View.GONE
    }
}
