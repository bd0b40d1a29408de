/*
 * Works out which fields of a payment request to highlight: amount, shipping and address.
 * reportClick raises a send-click event, and its mapped reportErrors flag feeds three
 * MediatorLiveData. Each mediator keeps the latest validator result and flag in local variables,
 * and recomputes through a companion function whenever either changes. readyToSend reads the
 * validators' current values directly, so it does not depend on the highlight state.
 */
package com.evtetec.android.feature.p2ppayments.request

import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.map
import com.evtetec.android.feature.p2ppayments.validator.AddressValidator
import com.evtetec.android.feature.p2ppayments.validator.AmountValidationResult
import com.evtetec.android.feature.p2ppayments.validator.AmountValidator
import com.evtetec.android.feature.p2ppayments.validator.ShippingValidator
import unnamed.SingleLiveEvent

class PaymentRequestHighlightHelper(
    val amountValidator: AmountValidator,
    val shippingValidator: ShippingValidator,
    val addressValidator: AddressValidator,
) {

    private val sendClicked = SingleLiveEvent<Any>()

    /**
     * Every value reportClick sets is non-null, so a click turns this flag true.
     */
    private val reportErrors: LiveData<Boolean> = sendClicked.map { it != null }

    val highlightAmount: LiveData<AmountValidationResult>
    val highlightShipping: LiveData<Boolean>
    val highlightAddress: LiveData<Boolean>

    // Each field is highlighted only once a send click has been reported and its validator fails.
    init {
        highlightAmount = MediatorLiveData<AmountValidationResult>().apply {
            // These locals shadow the reportErrors property, which is why the source below is
            // named through this@PaymentRequestHighlightHelper; the locals start as false/null, so
            // the amount shows UNDEFINED until a click.
            var reportErrors = false
            var amountValid: AmountValidationResult? = null
            addSource(amountValidator.result) { result ->
                amountValid = result
                value = highlightAmountNextValue(reportErrors, amountValid)
            }
            addSource(this@PaymentRequestHighlightHelper.reportErrors) { result ->
                reportErrors = result
                value = highlightAmountNextValue(reportErrors, amountValid)
            }
        }

        highlightShipping = MediatorLiveData<Boolean>().apply {
            var reportErrors = false
            var shippingValid = false
            addSource(shippingValidator.result) { result ->
                shippingValid = result
                value = highlightShippingNextValue(reportErrors, shippingValid)
            }
            addSource(this@PaymentRequestHighlightHelper.reportErrors) { result ->
                reportErrors = result
                value = highlightShippingNextValue(reportErrors, shippingValid)
            }
        }

        highlightAddress = MediatorLiveData<Boolean>().apply {
            var reportErrors = false
            var addressValid = false
            addSource(addressValidator.result) { result ->
                addressValid = result
                value = highlightAddressNextValue(reportErrors, addressValid)
            }
            addSource(this@PaymentRequestHighlightHelper.reportErrors) { result ->
                reportErrors = result
                value = highlightAddressNextValue(reportErrors, addressValid)
            }
        }
    }

    /**
     * A validator that has not emitted yet gives null, which counts as invalid.
     */
    fun isAmountValid() = amountValidator.result.value == AmountValidationResult.VALID

    /**
     * The `== true` comparisons treat a null shipping or address result as not ready.
     */
    fun readyToSend() = isAmountValid() &&
        shippingValidator.result.value == true &&
        addressValidator.result.value == true

    fun reportClick() {
        // A fresh non-null object on every call makes each click a new emission.
        sendClicked.value = Any()
    }

    private companion object {
        /**
         * With reportErrors false the result is UNDEFINED; with true and a VALID result it is
         * VALID; with true and no result yet it is still UNDEFINED.
         */
        fun highlightAmountNextValue(reportErrors: Boolean, amountValid: AmountValidationResult?) =
            (if (reportErrors) amountValid else null) ?: AmountValidationResult.UNDEFINED

        /**
         * reportErrors true and shippingValid false gives true, so the field is highlighted.
         */
        fun highlightShippingNextValue(reportErrors: Boolean, shippingValid: Boolean) =
            reportErrors && !shippingValid

        fun highlightAddressNextValue(reportErrors: Boolean, addressValid: Boolean) =
            reportErrors && !addressValid
    }
}
