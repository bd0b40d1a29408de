package unnamed

import android.view.View

import nl.brisabex.android.datamodel.MpAd
import nl.brisabex.android.features.vip.isCarAd

/**
 * Shows the car block (licence plate check, warranty, verified mileage) only for car ads.
 */
class CarAttributesController {
    fun showCarAttributes(view: View, item: MpAd) {
        val isCar = item.isCarAd()
        view.findViewById<View>(R.id.vipCarBlock)?.visibility = if (isCar) View.VISIBLE else View.GONE
        view.findViewById<View>(R.id.vipCarWarranty)?.visibility =
            if (isCar && item.hasCarWarranty()) View.VISIBLE else View.GONE
        view.findViewById<View>(R.id.vipCarMileageVerified)?.visibility =
            if (isCar && item.hasMileageVerifiedByNap()) View.VISIBLE else View.GONE
    }
}
