/*
 * Serializable Long amounts for buyer, seller, service and escrow costs, all zero by default.
 */
package nl.brisabex.android.datamodel.chat.payment

import java.io.Serializable

data class ServiceCost(
    var buyer: Long = 0,
    var seller: Long = 0,
    var serviceCost: Long = 0,
    var escrowCost: Long = 0
) : Serializable
