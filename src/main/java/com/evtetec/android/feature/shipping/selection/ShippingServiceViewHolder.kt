/*
 * Holds the views of one shipping option row so the list adapter can fill them in without looking
 * them up again.
 */
package com.evtetec.android.feature.shipping.selection

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.core.view.isVisible
import androidx.recyclerview.widget.RecyclerView
import com.evtetec.android.feature.shipping.databinding.ShippingOptionItemBinding

class ShippingServiceViewHolder(binding: ShippingOptionItemBinding) : RecyclerView.ViewHolder(binding.root) {
    val container: View = itemView
    val packageIconView: ImageView = binding.packageIconView
    /**
     * The price view is made visible once, when the holder is built; nothing here hides it again.
     */
    val shippingPriceView: TextView = binding.shippingPriceView.apply { isVisible = true }
    val shippingLabelView: TextView = binding.shippingLabelView
    val shippingDescriptionView: TextView = binding.shippingDescriptionView
    /**
     * The divider comes from an included layout, so its root view is the one kept.
     */
    val shippingServiceItemDivider: View = binding.shippingServiceItemDivider.root
}
