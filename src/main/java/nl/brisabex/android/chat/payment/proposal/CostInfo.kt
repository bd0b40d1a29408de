/*
 * Bundles proposal costs. total sums item cost, shipping and, only when escrowApplicable, the
 * escrow fee: 1000 + 50 + 695 = 1745.
 */
package nl.brisabex.android.chat.payment.proposal

data class CostInfo(
    val itemCost: Long,
    val escrowCostCents: Long,
    val escrowPercentage: Double,
    val escrowApplicable: Boolean,
    val shippingCost: Int
) {
    private val applicableEscrowCost get(): Long = if (escrowApplicable) escrowCostCents else 0
    val total get(): Long = itemCost + applicableEscrowCost + shippingCost
}
