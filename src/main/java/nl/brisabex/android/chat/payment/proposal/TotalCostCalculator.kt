package nl.brisabex.android.chat.payment.proposal

import androidx.lifecycle.LiveData
import com.evtetec.android.core.utils.livedata.HorizonTransformations

/**
 * Helper class to calculate total costs, these costs consisting of:
 * - shipping costs
 * - service costs
 * - item costs
 * - applicable escrow cost
 */
internal class TotalCostCalculator(
    private val itemCost: LiveData<Long>,
    private val serviceCost: LiveData<Long>,
    private val shippingCost: LiveData<Int>,
    private val escrow: LiveData<EscrowCalculator.EscrowState>,
) {
    fun create(): LiveData<Long> {
        // Any input without a value counts as 0, and a missing escrow state as Disabled. For
        // example, item 1000, service 50 and shipping 0 add to 1050 before escrow.
        return HorizonTransformations.combineLatest(itemCost, serviceCost, shippingCost, escrow) { itemCost, serviceCost, shippingCost, escrow ->
            val itemCost = itemCost ?: 0L
            val escrowState = escrow ?: EscrowCalculator.EscrowState.Disabled
            val shippingCost = shippingCost ?: 0
            val serviceCost = serviceCost ?: 0L
            itemCost + escrowState.applicableCost + shippingCost + serviceCost
        }
    }
}
