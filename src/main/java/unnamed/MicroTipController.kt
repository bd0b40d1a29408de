package unnamed

import android.view.View
import android.widget.TextView

import nl.brisabex.android.datamodel.MpAd

/**
 * Shows the ad's safety tip, when it has one.
 */
class MicroTipController {
    fun setMicroTip(view: View, item: MpAd) {
        val tipView = view.findViewById<TextView>(R.id.vipMicroTip) ?: return
        val tip = item.microTip
        tipView.text = tip
        tipView.visibility = if (tip.isNullOrBlank()) View.GONE else View.VISIBLE
    }
}
