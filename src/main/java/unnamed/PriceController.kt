package unnamed

import android.view.View
import android.widget.TextView

import nl.brisabex.android.datamodel.MpAd

/**
 * Shows the ad's price as the ad formats it; hidden when the ad has none.
 */
class PriceController {
    fun setPrice(view: View, item: MpAd) {
        val priceView = view.findViewById<TextView>(R.id.vipPrice) ?: return
        val price = item.priceString
        priceView.text = price
        priceView.visibility = if (price.isNullOrBlank()) View.GONE else View.VISIBLE
    }
}
