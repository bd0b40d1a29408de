package unnamed

import android.view.View
import android.widget.TextView

import nl.brisabex.android.datamodel.MpAd

/**
 * Shows the ad number (the urn) at the foot of the ad screen.
 */
class AdNumberController {
    fun setAdNumber(view: View, item: MpAd) {
        val adNumberView = view.findViewById<TextView>(R.id.vipAdNumber) ?: return
        val urn = item.adUrn
        adNumberView.text = if (urn.isNullOrBlank()) "" else view.context.getString(AppResourceIds.StringIds.vipAdNumber, urn)
        adNumberView.visibility = if (urn.isNullOrBlank()) View.GONE else View.VISIBLE
    }
}
