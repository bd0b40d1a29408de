/*
 * Holds a shipment's addresses, chosen service and payment status, and tells whether that status
 * marks a refund.
 */
package nl.brisabex.android.datamodel.chat.payment

import com.fasterxml.jackson.annotation.JsonProperty
import com.evtetec.android.core.datamodel.shipping.ShippingService
import java.io.Serializable
import java.util.Locale
import nl.brisabex.android.datamodel.UserAddress

data class Shipping(
    var receiverAddress: UserAddress? = null,
    var senderAddress: UserAddress? = null,
    var service: ShippingService? = null,
    var paymentStatus: String? = "",
) : Serializable {

    @field:JsonProperty("isShipped")
    var isShipped = false

    fun isPaymentRefunded(): Boolean {
        // Upper-casing makes the match case-insensitive, so "refunded" also counts; a null status
        // stays null and yields false.
        val status = paymentStatus?.uppercase(Locale.getDefault())
        return "REFUNDED" == status
    }
}
