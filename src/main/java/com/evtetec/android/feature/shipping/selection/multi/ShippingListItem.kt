/*
 * Models the rows of a shipping selection list as a sealed hierarchy, so a `when` over
 * ShippingListItem can handle all three row types without an else branch.
 */
package com.evtetec.android.feature.shipping.selection.multi

import com.evtetec.android.core.datamodel.shipping.ShippingService

sealed class ShippingListItem {
    /**
     * Unlike the two service rows, this row carries no ShippingService.
     */
    data class DeliveryMethodItem(
        val deliveryMethodIcon: Int,
        val deliveryMethodDescription: String,
        val deliveryMethodLabelText: String? = null,
        val deliveryMethodInfoIcon: Int? = null,
    ) : ShippingListItem()

    data class FixedServiceItem(
        val icon: Int,
        val name: String,
        val description: String,
        val shippingService: ShippingService,
    ) : ShippingListItem()

    /**
     * Price and oldPrice are held as ready-made strings; oldPrice, disclaimer and
     * blueBlockDescription may be null.
     */
    data class ServiceItem(
        val carrierIcon: Int,
        val name: String,
        val description: String,
        val price: String,
        val oldPrice: String? = null,
        val shippingService: ShippingService,
        val disclaimer: String?,
        val blueBlockIcon: Int,
        val blueBlockDescription: CharSequence?,
    ) : ShippingListItem()
}
