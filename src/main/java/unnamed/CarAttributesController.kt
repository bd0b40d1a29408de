package unnamed

import android.view.View
import com.evtetec.android.core.navigation.feature.vip.nap.NavigationActionsVipNap

import nl.brisabex.android.datamodel.MpAd
import nl.brisabex.android.features.vip.isCarAd

/**
 * Shows the car block (licence plate check, warranty, verified mileage) only for car ads; the verified mileage
 * opens its explanation.
 */
class CarAttributesController {
    fun showCarAttributes(view: View, item: MpAd) {
        val isCar = item.isCarAd()
        view.findViewById<View>(R.id.vipCarBlock)?.visibility = if (isCar) View.VISIBLE else View.GONE
        view.findViewById<View>(R.id.vipCarWarranty)?.visibility =
            if (isCar && item.hasCarWarranty()) View.VISIBLE else View.GONE
        view.findViewById<View>(R.id.vipCarMileageVerified)?.apply {
            visibility = if (isCar && item.hasMileageVerifiedByNap()) View.VISIBLE else View.GONE
            // The verified mileage opens the page that explains the check (NAP) for the car's plate.
            setOnClickListener {
                context.startActivity(NavigationActionsVipNap.getIntentForVipNapDescription(item.licensePlate, null))
            }
        }
    }
}
