/*
 * Describes one shipping offer as a serializable data class with defaults, plus factories for
 * marker entries that carry only a reserved id. The predicates classify an instance by its id or
 * carrier id.
 */
package nl.brisabex.android.shipping.model

import com.evtetec.android.core.datamodel.shipping.WeightInfo
import java.io.Serializable

data class ShippingService(
    val id: String? = "",
    val cost: Int = 0,
    var carrierId: String? = "",
    val label: String? = "",
    val description: String? = "",
    val serviceType: String? = "",
    val weightInfo: WeightInfo? = null,
    val termsAndConditionsUrl: String? = null
) : Serializable {
    companion object {
        private const val CARRIER_ID_DIY = "diy"
        const val UNKNOWN_SHIPPING_ID = "UnknownId"
        const val NONE_ID = "NoneId"
        const val PICKUP_ID = "PickupId"

        /**
         * Each marker factory sets only the id and leaves every other field at its default.
         */
        fun none() = ShippingService(id = NONE_ID)

        fun pickup() = ShippingService(id = PICKUP_ID)

        fun unknown() = ShippingService(id = UNKNOWN_SHIPPING_ID)
    }

    fun isDiyCarrier() = carrierId == CARRIER_ID_DIY // If carrierId is "diy" it means it will be shipping DIY

    /**
     * A null, empty or blank id gives false, and so does the pickup id, while the none and unknown
     * ids both give true.
     */
    fun isShippingOption() = id.isNullOrBlank().not() && id != PICKUP_ID

    /**
     * This check also rejects the unknown id, so unknown() gives false here but true for
     * isShippingOption.
     */
    fun isShippingOptionSupported() = id.isNullOrBlank().not() && id != UNKNOWN_SHIPPING_ID && id != PICKUP_ID
}
