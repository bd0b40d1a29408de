/*
 * Holds the state for shipping selection; the defaults give no services, no selection, the NONE
 * tab, not loading and an empty adId.
 */
package com.evtetec.android.feature.shipping.selection

import com.evtetec.android.core.datamodel.shipping.ShippingService

internal data class ViewState(
    val shippingServices: List<ShippingService> = emptyList(),
    val selectedService: ShippingService? = null,
    val selectedTab: ShippingTab = ShippingTab.NONE,
    val loading: Boolean = false,
    val shippingFlowTracked: Boolean = false,
    val buyer: Boolean = false,
    val adId: String = ""
)
