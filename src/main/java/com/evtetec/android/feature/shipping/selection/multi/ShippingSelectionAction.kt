/*
 * Sealed set of actions for the multi shipping selection code, visible only inside this module.
 */
package com.evtetec.android.feature.shipping.selection.multi

import com.evtetec.android.core.datamodel.shipping.ShippingService

internal sealed class ShippingSelectionAction {
    /**
     * The argument-free actions are singletons compared by identity, while the data class actions
     * compare by their fields.
     */
    object Retry : ShippingSelectionAction()
    object Dismiss : ShippingSelectionAction()
    object Cancel : ShippingSelectionAction()
    object Confirm : ShippingSelectionAction()
    data class Initialize(val buyer: Boolean, val adId: String, val conversationId: String, val hideDiyOptions: Boolean) : ShippingSelectionAction()
    data class ChooseShippingService(val shippingService: ShippingService) : ShippingSelectionAction()
    data class OnAddressReceived(val postcode: String) : ShippingSelectionAction()
}
