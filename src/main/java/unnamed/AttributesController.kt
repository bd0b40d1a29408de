/*
 * Rebuilds the attributes block from the ad on every call and hides the whole block when no
 * attribute is left to show.
 */
package unnamed

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import nl.brisabex.android.datamodel.MpAd

/**
 * Lists the ad's attributes (label and value) in the attributes block, at most [maxAttributes].
 */
class AttributesController(
    private val view: View,
    private val maxAttributes: Int,
) {
    fun setAttributes(item: MpAd) {
        val container = view.findViewById<ViewGroup>(R.id.vipAttributesList) ?: return
        // Clearing first keeps a second call from stacking new rows on top of the old ones.
        container.removeAllViews()
        // Blank values are dropped before the cap, so with a maximum of 2 and attributes [blank,
        // A, B, C] the rows shown are A and B.
        val attributes = item.attributes.orEmpty()
            .filter { !it.displayLabelFromValues.isNullOrBlank() }
            .take(maxAttributes)
        val inflater = LayoutInflater.from(view.context)
        attributes.forEach { attribute ->
            val row = inflater.inflate(R.layout.vip_attribute_row, container, false)
            row.findViewById<TextView>(R.id.vipAttributeLabel).text = attribute.name
            row.findViewById<TextView>(R.id.vipAttributeValue).text =
                listOfNotNull(attribute.displayLabelFromValues, attribute.unit).joinToString(" ")
            container.addView(row)
        }
        view.findViewById<View>(R.id.ad_attributes_block)?.visibility =
            if (attributes.isEmpty()) View.GONE else View.VISIBLE
    }
}
