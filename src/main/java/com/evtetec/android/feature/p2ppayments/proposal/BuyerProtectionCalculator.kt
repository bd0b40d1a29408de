/*
 * Derives the buyer protection fee for a payment proposal from four live inputs: item cost,
 * shipping choice, protection percentage and whether protection is checked. create combines them
 * into one stream of results, each holding the rounded fee and the amount that actually applies.
 */
package com.evtetec.android.feature.p2ppayments.proposal

import androidx.lifecycle.LiveData

import com.evtetec.android.core.utils.livedata.HorizonTransformations

import kotlin.math.roundToLong

class BuyerProtectionCalculator(private val itemCost: LiveData<Long>,
                                private val shippingSelected: LiveData<Boolean>,
                                private val bpPercentage: LiveData<Double>,
                                private val bpChecked: LiveData<Boolean>) {
    /**
     * Every result exposes applicableCost, the amount to charge; Disabled always reports zero.
     */
    sealed class BuyerProtectionResult {
        abstract val applicableCost : Long

        object Disabled : BuyerProtectionResult() {
            override val applicableCost : Long = 0
        }

        data class Enabled(val cost: Long = 0,
                           val percentage: Double = 0.0,
                           val shippingSelected: Boolean = false,
                           val checked: Boolean = false) : BuyerProtectionResult() {
            val applicable: Boolean
                get() = shippingSelected && checked

            /**
             * This is fixed when the object is built: the fee counts only when shipping is
             * selected and protection is checked, and is zero otherwise.
             */
            override val applicableCost : Long = if (!applicable) 0 else cost
        }
    }

    private fun calculateCost(itemCost: Long, bpPercentage: Double): Double {
        // Returns the fee before rounding; for example, a cost of 2000 at 5.0 percent gives 100.0.
        return itemCost * bpPercentage / 100
    }

    fun create(): LiveData<BuyerProtectionResult> {
        return HorizonTransformations.combineLatest(itemCost, shippingSelected, bpPercentage, bpChecked) { cost, shippingSelected, percentage, checked ->
            val percentageValue = percentage ?: 0.0
            // Missing inputs default to zero or false; a cost of 1250 at 3.5 percent gives 43.75,
            // which rounds to 44.
            val applicableCost = calculateCost(cost ?: 0L, percentageValue).roundToLong()
            BuyerProtectionResult.Enabled(applicableCost, percentageValue, shippingSelected ?: false, checked ?: false)
        }
    }
}
