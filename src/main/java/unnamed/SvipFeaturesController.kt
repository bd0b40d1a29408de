/*
 * Sets the active-features line of an ad page to a plural count text and shows it only when the
 * count is above zero.
 */
package unnamed

import android.view.View
import android.widget.TextView

import nl.brisabex.android.datamodel.MpAd
import nl.brisabex.android.features.vip.features

/**
 * On the seller's own ad, shows how many paid features are active on it.
 */
class SvipFeaturesController {
    fun setActiveFeaturesIfSvip(view: View, item: MpAd) {
        val section = view.findViewById<TextView>(R.id.vipActiveFeatures) ?: return
        val activeCount = if (AdOwnership.userIsOwner(item)) {
            // Counts the true flags among the eight listed; e.g. topAd and bumpUp set give 2,
            // while a non-owner or missing features give 0.
            item.features?.activeFeatures?.let { flags ->
                listOf(flags.dagTopper, flags.dagTopper3Days, flags.topAd, flags.bumpUp, flags.blikvanger, flags.extraImagesSnippet, flags.urgency, flags.upCall)
                    .count { it }
            } ?: 0
        } else {
            0
        }
        section.text = view.resources.getQuantityString(AppResourceIds.PluralIds.vipActiveFeatures, activeCount, activeCount)
        section.visibility = if (activeCount == 0) View.GONE else View.VISIBLE
    }
}
