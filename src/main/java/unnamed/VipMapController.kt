/*
 * Shows the seller's location line on the ad screen and opens the map from it. setMap fills in the
 * place and an optional distance, or hides the line; setClickListener always tracks the tap but
 * opens the location only when the current item may be shown on a map.
 */
package unnamed

import android.view.View
import android.widget.TextView

import nl.brisabex.android.datamodel.MpAd
import nl.brisabex.android.features.vip.VipFragment
import nl.brisabex.android.features.vip.VipNavigationRouter

/**
 * The seller's location: the place (and distance) as text; a tap opens the map when the ad may be
 * shown on one.
 */
class VipMapController {

    fun setClickListener(view: View?, fragment: VipFragment, navigationRouter: VipNavigationRouter) {
        view?.findViewById<View>(R.id.sellerLocation)?.setOnClickListener {
            fragment.trackVipClick()
            fragment.currentItem()?.takeIf { it.shouldShowOnMap() }?.let { navigationRouter.openLocation(it) }
        }
    }

    fun setMap(
        view: View,
        item: MpAd,
        isComparison: Boolean,
        fragment: VipFragment,
        navigationRouter: VipNavigationRouter,
    ) {
        val location = view.findViewById<View>(R.id.sellerLocation) ?: return
        // The description wins over the city even when it is blank, and a blank place hides the
        // line.
        val place = item.locationDescription ?: item.city
        if (!item.shouldShowLocation() || isComparison || place.isNullOrBlank()) {
            location.visibility = View.GONE
            return
        }
        location.visibility = View.VISIBLE
        view.findViewById<TextView>(R.id.sellerLocationText)?.text = place
        val distance = item.distance
        view.findViewById<TextView>(R.id.sellerLocationDistance)?.apply {
            visibility = if (distance == null) View.GONE else View.VISIBLE
            if (distance != null) {
                // The distance is divided by 1000 and rounded, so 2600 shows as 3 and anything
                // under 500 shows as 0.
                text = context.getString(AppResourceIds.StringIds.vipDistancePattern, Math.round(distance / 1000f))
            }
        }
    }
}
