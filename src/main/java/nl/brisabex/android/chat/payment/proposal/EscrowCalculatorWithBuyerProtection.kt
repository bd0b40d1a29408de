/*
 * Escrow calculator variant that overrides the fee formula; it computes the same plain percentage
 * of the item cost as its parent.
 */
package nl.brisabex.android.chat.payment.proposal

import androidx.lifecycle.LiveData

class EscrowCalculatorWithBuyerProtection(
    itemCost: LiveData<Long>,
    shippingSelected: LiveData<Boolean>,
    escrowPercentage: LiveData<Double>,
    escrowChecked: LiveData<Boolean>,
) : EscrowCalculator(itemCost, shippingSelected, escrowPercentage, escrowChecked) {
    override fun calculateCost(itemCost: Long, percentage: Double): Double = (itemCost * percentage) / 100
}
