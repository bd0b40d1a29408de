/*
 * Describes one shipping option with integer cost, carrier and optional delivery, weight and
 * discount details. The companion's fixed ids feed both the factories and the predicates, so
 * changing a constant changes both. Only carrierId is mutable.
 */
package com.evtetec.android.core.datamodel.shipping

import java.io.Serializable

data class ShippingService(
    val id: String? = "",
    val code: String? = "",
    val cost: Int = 0,
    var carrierId: String? = "",
    val label: String? = "",
    val description: String? = "",
    val serviceType: String? = "",
    val deliveryMethod: DeliveryMethod? = null,
    val weightInfo: WeightInfo? = null,
    val termsAndConditionsUrl: String? = null,
    val discountDetails: Discount? = null,
    val pickUp: DeliveryCity? = null,
    val deliver: DeliveryCity? = null,
) : Serializable {

    /**
     * Matches only the carrier id that diy() sets; the DIY service id itself is not checked here.
     */
    fun isDiyCarrier(): Boolean {
        return carrierId == CARRIER_ID_DIY
    }

    // True for any set id other than the pickup one.
    fun isShippingOption(): Boolean {
        return !id.isNullOrBlank() && PICKUP_ID != id
    }

    // True for any set id other than the DIY and pickup ones.
    fun isShippingOptionSupported(): Boolean {
        return !id.isNullOrBlank() && DIY_SHIPPING_ID != id && PICKUP_ID != id
    }

    companion object {
        const val PICKUP_ID = "PickupId"
        const val PICKUP_CODE = "pickup"
        const val NONE_ID = "NoneId"
        const val UNKNOWN_SHIPPING_ID = "UnknownId"
        const val BRENGER_ID = "brenger"
        const val DIY_SHIPPING_ID = "dc6d011f-6a30-4add-9d91-02411f76b174"
        private const val CARRIER_ID_DIY = "diy"
        const val DIY_CODE = "diy_parcel"

        /**
         * Pickup and DIY set id and code, while none and unknown set only id; none() and unknown()
         * still pass isShippingOption, since only the pickup id is excluded there.
         */
        fun pickup(): ShippingService = ShippingService(PICKUP_ID, PICKUP_CODE)
        fun none(): ShippingService = ShippingService(NONE_ID)
        fun unknown(): ShippingService = ShippingService(UNKNOWN_SHIPPING_ID)
        fun diy(): ShippingService = ShippingService(DIY_SHIPPING_ID, DIY_CODE, carrierId = CARRIER_ID_DIY)
    }
}
