package unnamed

import android.view.View

import com.evtetec.android.core.tracking.analytics.AnalyticsTracker
import com.evtetec.android.tracking.analytics.GAEventCategory

import nl.brisabex.android.datamodel.MpAd
import nl.brisabex.android.features.vip.isCarAd

/**
 * Shows the car finance block on car ads that are for sale, and tracks its click.
 */
class CarsFinanceController(private val analyticsTracker: AnalyticsTracker) {
    fun setupCarsFinanceSection(view: View, item: MpAd) {
        val section = view.findViewById<View>(R.id.vipCarsFinance) ?: return
        val show = item.isCarAd() && item.isForSale && item.priceInCents != null
        section.visibility = if (show) View.VISIBLE else View.GONE
        section.setOnClickListener {
            analyticsTracker.sendEvent(GAEventCategory.VIP, "CarsFinanceClick", item.adUrn ?: "")
        }
    }
}
