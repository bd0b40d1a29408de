/*
 * Rebuilds the selling-points section with one inflated label-and-value row per point, and hides
 * the section when the ad has none.
 */
package unnamed

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import nl.brisabex.android.datamodel.MpAd

/**
 * Lists the seller's unique selling points of the ad (label and value); hidden when there are
 * none.
 */
class UniqueSellingPointsController {
    fun setUniqueSellingPoints(view: View, item: MpAd, layoutInflater: LayoutInflater) {
        val section = view.findViewById<ViewGroup>(R.id.vipUniqueSellingPointsSection) ?: return
        // Clearing first keeps repeated calls from stacking duplicate rows.
        section.removeAllViews()
        // A null list counts as empty, so the section ends up hidden.
        val points = item.uniqueSellingPoints.orEmpty()
        points.forEach { point ->
            val row = layoutInflater.inflate(R.layout.vip_attribute_row, section, false)
            row.findViewById<TextView>(R.id.vipAttributeLabel).text = point.label
            row.findViewById<TextView>(R.id.vipAttributeValue).text = point.value
            section.addView(row)
        }
        section.visibility = if (points.isEmpty()) View.GONE else View.VISIBLE
    }
}
