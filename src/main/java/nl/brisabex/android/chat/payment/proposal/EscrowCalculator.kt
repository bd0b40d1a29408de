/*
 * Combines four LiveData inputs (item cost, shipping flag, escrow percentage, checked flag) into a
 * stream of escrow states whose fee is a percentage of the cost. create() merges the latest values
 * and rounds the fee from calculateCost, which subclasses may override. It only ever emits Enabled
 * states.
 */
package nl.brisabex.android.chat.payment.proposal

import androidx.lifecycle.LiveData
import com.evtetec.android.core.utils.livedata.HorizonTransformations
import kotlin.math.roundToLong

open class EscrowCalculator(
    private val itemCost: LiveData<Long>,
    private val shippingSelected: LiveData<Boolean>,
    private val escrowPercentage: LiveData<Double>,
    private val escrowChecked: LiveData<Boolean>,
) {

    fun create(): LiveData<EscrowState> = HorizonTransformations.combineLatest(itemCost, shippingSelected, escrowPercentage, escrowChecked) { cost, shippingSelected, percentage, checked ->
        val costVal = cost ?: 0L
        val shippingSelectedVal = shippingSelected ?: false
        val percentageVal = percentage ?: 0.0
        val checkedVal = checked ?: false
        EscrowState.Enabled(
            cost = calculateCost(costVal, percentageVal).roundToLong(),
            percentage = percentageVal,
            shippingSelected = shippingSelectedVal,
            checked = checkedVal,
        )
    }

    /**
     * Long times Double is a Double, so nothing is truncated before rounding; for example, cost
     * 2000 at 2.5 percent gives 50000.0 / 100 = 500.0.
     */
    protected open fun calculateCost(itemCost: Long, percentage: Double): Double = (itemCost * percentage) / 100

    sealed class EscrowState {
        abstract val applicableCost: Long

        object Disabled : EscrowState() {
            override val applicableCost: Long = 0
        }

        data class Enabled(
            val cost: Long = 0,
            val percentage: Double = 0.0,
            val shippingSelected: Boolean = false,
            val checked: Boolean = false,
        ) : EscrowState() {
            val applicable
                get() = shippingSelected && checked

            /**
             * This is stored once at construction; for example, a fee of 500 with shipping
             * selected but unchecked yields 0.
             */
            override val applicableCost: Long = if (applicable) cost else 0
        }
    }
}
