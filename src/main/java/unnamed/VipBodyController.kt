package unnamed

import android.view.View
import android.widget.TextView

import nl.brisabex.android.datamodel.MpAd

/**
 * Switches the ad screen between its three states: the ad, the expired ad (its suggestions take
 * its place) and the error text.
 */
class VipBodyController {

    /**
     * True while the screen shows the expired state.
     */
    var isExpiredAd: Boolean = false
        private set

    fun showViewBody(view: View) {
        isExpiredAd = false
        view.findViewById<View>(R.id.vipBody)?.visibility = View.VISIBLE
        view.findViewById<View>(R.id.vipExpiredHeader)?.visibility = View.GONE
        view.findViewById<View>(R.id.vipErrorText)?.visibility = View.GONE
    }

    fun showViewExpiredAd(view: View?, item: MpAd?, relevantItemsViewController: RelevantItemsViewController) {
        view ?: return
        isExpiredAd = true
        view.findViewById<View>(R.id.vipBody)?.visibility = View.GONE
        view.findViewById<View>(R.id.vipErrorText)?.visibility = View.GONE
        view.findViewById<TextView>(R.id.vipExpiredHeader)?.apply {
            text = item?.title
            visibility = View.VISIBLE
        }
        relevantItemsViewController.setExpiredAdRelevantItems(item)
    }

    fun showViewError(view: View?, message: String) {
        view ?: return
        view.findViewById<View>(R.id.vipBody)?.visibility = View.GONE
        view.findViewById<View>(R.id.vipExpiredHeader)?.visibility = View.GONE
        view.findViewById<TextView>(R.id.vipErrorText)?.apply {
            text = message
            visibility = View.VISIBLE
        }
    }
}
