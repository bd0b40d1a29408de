/*
 * Closed set of shipping selection actions; since Action is sealed, a when over it can be
 * exhaustive without else, and the object actions carry no data.
 */
package com.evtetec.android.feature.shipping.selection

import com.evtetec.android.core.datamodel.shipping.ShippingService

sealed class Action {

    data class Initialize(
        val buyer: Boolean,
        val adId: String,
    ) : Action()

    object ChoosePickup : Action()

    object ChooseDiyShipping : Action()

    data class SelectTab(val tab: ShippingTab) : Action()

    data class ChooseShippingService(
        val shippingService: ShippingService,
    ) : Action()

    object TrackShippingFlowStart : Action()
}
