/*
 * Serializable holder pairing an item amount with an optional service cost.
 */
package nl.brisabex.android.datamodel.chat.payment

import java.io.Serializable

data class PaymentCosts(
    var item: Long = 0,
    var service: ServiceCost? = null
) : Serializable
