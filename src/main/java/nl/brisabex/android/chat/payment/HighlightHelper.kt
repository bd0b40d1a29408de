/*
 * Error highlighting stays hidden until the user clicks send. reportClick sets sendClicked, which
 * maps to reportErrors being true, and each highlight mediator combines that with its validator's
 * latest result. inputValid and readyToSend ignore clicks and reflect only the validators.
 */
package nl.brisabex.android.chat.payment

import com.evtetec.android.feature.p2ppayments.validator.AmountValidationResult
import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.map

/**
 * Determines which fields should be highlighted in the payment screen, and whether the input is valid.
 */
internal class HighlightHelper(
    val amountValidator: AmountValidator,
    val shippingValidator: ShippingValidator
) {
    private val sendClicked = MutableLiveData<Any>()

    /**
     * sendClicked is only ever set to a non-null value, so this emits true after the first click.
     * Before any click it has no value, and the highlights stay off.
     */
    private val reportErrors : LiveData<Boolean> = sendClicked.map { it != null }

    val highlightAmount: LiveData<AmountValidationResult> = MediatorLiveData<AmountValidationResult>()
        .also { liveData ->
            var amountErrorsVisible = false
            var amountValidationResult: AmountValidationResult? = null

            // Before a click, or before any validation result, this gives UNDEFINED. For example,
            // TOO_HIGH shows as UNDEFINED until send is clicked, and as TOO_HIGH afterwards.
            fun nextValue() = (if (amountErrorsVisible) amountValidationResult else null) ?: AmountValidationResult.UNDEFINED

            liveData.addSource(amountValidator.result) {
                amountValidationResult = it
                liveData.value = nextValue()
            }

            liveData.addSource(reportErrors) {
                amountErrorsVisible = it
                liveData.value = nextValue()
            }
        }

    val highlightShipping: LiveData<Boolean> = MediatorLiveData<Boolean>()
        .also { liveData ->
            var shippingErrorsVisible = false
            var shippingValidationResult = false

            // This is true only after a click, and only while shipping is invalid.
            fun nextValue() = shippingErrorsVisible && !shippingValidationResult

            liveData.addSource(shippingValidator.result) {
                shippingValidationResult = it
                liveData.value = nextValue()
            }

            liveData.addSource(reportErrors) {
                shippingErrorsVisible = it
                liveData.value = nextValue()
            }
        }

    val inputValid: LiveData<Boolean> = MediatorLiveData<Boolean>()
        .also { liveData ->
            var amountValidResult = false
            var shippingValidResult = false

            liveData.addSource(amountValidator.result) {
                amountValidResult = it == AmountValidationResult.VALID
                liveData.value = amountValidResult && shippingValidResult
            }

            liveData.addSource(shippingValidator.result) {
                // Anything other than true is treated as invalid.
                shippingValidResult = it == true
                liveData.value = amountValidResult && shippingValidResult
            }
        }

    /**
     * The current values are read directly, so this is false if either validator has not emitted
     * yet.
     */
    fun readyToSend() : Boolean {
        return amountValidator.result.value == AmountValidationResult.VALID
                && shippingValidator.result.value == true
    }

    fun reportClick() {
        // A fresh object is set on each click, and reportErrors stays true from then on.
        sendClicked.value = Any()
    }
}
