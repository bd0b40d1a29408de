/*
 * Builds the intent that opens the VIP shipping info modal; it has only an action and carries no
 * extras.
 */
package com.evtetec.android.core.navigation.feature.vip.shippinginfomodal

import com.evtetec.android.core.navigation.HzActionIntent

object NavigationActionsVipShippingInfoModal {

    private const val ACTION = "horizon.action.vip.shippinginfomodal.open"

    @JvmStatic
    fun vipShippingInfoModalIntent(): HzActionIntent {
        return HzActionIntent(ACTION)
    }
}
