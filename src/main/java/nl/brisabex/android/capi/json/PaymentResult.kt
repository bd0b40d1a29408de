/*
 * Holds a payment outcome in mutable serializable fields, and derives from them the payment origin
 * and whether any ordered product is a running subscription.
 */
package nl.brisabex.android.capi.json

import nl.brisabex.android.fragment.PaymentOrigin
import nl.brisabex.android.capi.json.Order
import nl.brisabex.android.capi.json.Product
import nl.brisabex.android.datamodel.CapiAd
import java.io.Serializable

class PaymentResult : Serializable {
    var status: String? = null
    var order: Order? = null
    var paymentStatus: String? = null
    var allowUserOneClickOptIn: Boolean = false
    var message: String? = null
    var advertisement: CapiAd? = null
    var orderSource: String? = null
    var orderId: String? = null

    /**
     * A null order, null items or no match gives null; an item with null products counts as empty.
     */
    private fun findFirstProduct(callback: (Product) -> Boolean): Product? {
        return order?.items?.flatMap { it.products ?: arrayListOf() }?.firstOrNull(callback)
    }

    /**
     * Recomputed from orderSource on every read.
     */
    val paymentOrigin: PaymentOrigin
        get() = PaymentOrigin.fromCapiString(orderSource)

    fun hasRunningSubscription(): Boolean {
        return findFirstProduct { it.productType == "RUNNING_SUBSCRIPTION" } != null

    }
}
