/*
 * Combines a live item cost with the maximum payment amount from the payment properties into one
 * validation result. The mediator keeps the latest cost and maximum in closure variables, and
 * every update from either source recomputes the result through nextValue. The result therefore
 * only reflects sources that have emitted so far.
 */
package nl.brisabex.android.chat.payment

import com.evtetec.android.feature.p2ppayments.validator.AmountValidationResult
import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import com.evtetec.android.core.datamodel.resource.Resource
import nl.brisabex.android.datamodel.chat.payment.PaymentProperties

internal class AmountValidator(
    itemCost: LiveData<Long>,
    paymentProperties: LiveData<Resource<PaymentProperties>>
) {

    val result: LiveData<AmountValidationResult> = MediatorLiveData<AmountValidationResult>()
        .also { liveData ->
            var cost: Long? = null
            var max: Long? = null

            fun nextValue(): AmountValidationResult =
                when {
                    // The checks run in this order, so an unknown maximum wins: with max null and
                    // cost 0 the result is UNDEFINED, not ABSENT.
                    max.isUndefined() -> AmountValidationResult.UNDEFINED
                    cost.isAbsent() -> AmountValidationResult.ABSENT
                    cost.isTooHigh(max) -> AmountValidationResult.TOO_HIGH
                    else -> AmountValidationResult.VALID
                }

            liveData.addSource(paymentProperties) {
                // A null resource or null data resets max to null, which turns the result back to
                // UNDEFINED.
                max = it?.data?.maxPaymentAmount
                liveData.value = nextValue()
            }

            liveData.addSource(itemCost) {
                cost = it
                liveData.value = nextValue()
            }
        }

    companion object {
        private fun Long?.isUndefined() = this == null
        /**
         * A cost of zero or less counts as absent; for example, cost 0 gives ABSENT.
         */
        private fun Long?.isAbsent() = this == null || this <= 0
        /**
         * The comparison is strict: with max 500, a cost of 500 is VALID and 501 is TOO_HIGH.
         */
        private fun Long?.isTooHigh(max: Long?) = this != null && max != null && this > max
    }
}
