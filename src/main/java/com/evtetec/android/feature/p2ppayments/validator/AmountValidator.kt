/*
 * Classifies an item cost against the maximum payment amount from payment properties and publishes
 * the class as LiveData. A MediatorLiveData caches the latest cost and maximum and recomputes
 * whenever either source emits.
 */
package com.evtetec.android.feature.p2ppayments.validator

import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import com.evtetec.android.core.datamodel.p2ppayments.PaymentProperties
import unnamed.Outcome

class AmountValidator(
    itemCost: LiveData<Long?>,
    paymentProperties: LiveData<Outcome<PaymentProperties>>,
) {

    val result: LiveData<AmountValidationResult> = MediatorLiveData<AmountValidationResult>().apply {
        var max: Long? = null
        var cost: Long? = null

        fun nextValue(cost: Long?, maxPaymentAmount: Long?): AmountValidationResult {
            // Checks run in order: a missing maximum gives UNDEFINED whatever the cost, then a
            // null or non-positive cost gives ABSENT; with max 500, cost 600 gives TOO_HIGH and
            // cost 500 gives VALID.
            return when {
                isUndefined(maxPaymentAmount) -> AmountValidationResult.UNDEFINED
                isAbsent(cost) -> AmountValidationResult.ABSENT
                isTooHigh(cost, maxPaymentAmount) -> AmountValidationResult.TOO_HIGH
                else -> AmountValidationResult.VALID
            }
        }

        addSource(paymentProperties) { properties ->
            max = properties?.data?.maxPaymentAmount
            value = nextValue(cost, max)
        }

        addSource(itemCost) { newCost ->
            cost = newCost
            value = nextValue(cost, max)
        }
    }

    companion object {
        private fun isUndefined(maxPaymentAmount: Long?): Boolean = maxPaymentAmount == null
        private fun isAbsent(cost: Long?): Boolean = cost == null || cost <= 0
        private fun isTooHigh(cost: Long?, maxPaymentAmount: Long?): Boolean =
            cost != null && maxPaymentAmount != null && cost > maxPaymentAmount
    }
}
