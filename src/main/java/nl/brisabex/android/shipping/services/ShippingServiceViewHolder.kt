/*
 * Looks up the views of one shipping service row once, when the holder is created, so the adapter
 * can fill them without searching again. The price view is forced visible here, whatever the
 * layout declares.
 */
package nl.brisabex.android.shipping.services

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import nl.brisabex.android.R

class ShippingServiceViewHolder(view: View) : RecyclerView.ViewHolder(view) {

    val container: View = itemView
    val packageIconView: ImageView = container.findViewById(R.id.packageIconView)
    val shippingPriceView: TextView = container.findViewById<TextView>(R.id.shippingPriceView).apply { visibility = View.VISIBLE }
    val shippingLabelView: TextView = container.findViewById(R.id.shippingLabelView)
    val shippingDescriptionView: TextView = container.findViewById(R.id.shippingDescriptionView)
    val shippingServiceItemDivider: View = container.findViewById(R.id.shippingServiceItemDivider)
}
