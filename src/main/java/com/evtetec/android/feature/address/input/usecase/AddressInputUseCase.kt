package com.evtetec.android.feature.address.input.usecase

import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.MutableLiveData
import unnamed.AddressSuggestionRequest
import unnamed.PostcodeUtils

/**
 * Holds the separate address inputs: postcode, house number and house addition.
 *
 * This use case provides:
 *  - a ready [completeAddressInput], built from a valid postcode and a present house number
 *  - a method providing an [AddressSuggestionRequest] from the current input, if postcode and house number are set
 *  - a method that checks whether the entered address is complete
 */
class AddressInputUseCase {
    private val postCodeStr = MutableLiveData<String>()
    private val houseNumberStr = MutableLiveData<String>()
    private val houseAdditionStr = MutableLiveData<String>()

    private val _completeAddressInput = MediatorLiveData<String?>()
    val completeAddressInput: LiveData<String?> = _completeAddressInput

    private val _lastNameStr = MutableLiveData<String>()
    val lastName: LiveData<String> = _lastNameStr

    private val _firstNameStr = MutableLiveData<String>()
    val firstName: LiveData<String> = _firstNameStr

    init {
        // Each field change rebuilds the value from the current values of all three fields, not
        // only the one that changed.
        _completeAddressInput.addSource(postCodeStr) {
            _completeAddressInput.value = buildCompleteAddressInput()
        }

        _completeAddressInput.addSource(houseNumberStr) {
            _completeAddressInput.value = buildCompleteAddressInput()
        }

        _completeAddressInput.addSource(houseAdditionStr) {
             _completeAddressInput.value = buildCompleteAddressInput()
        }
    }

    fun onFirstNameChanged(s: CharSequence) {
        _firstNameStr.updateAddressField(s.toString())
    }

    fun onLastNameChanged(s: CharSequence) {
        _lastNameStr.updateAddressField(s.toString())
    }

    fun onPostCodeChanged(s: CharSequence) {
        postCodeStr.updateAddressField(s.toString())
    }

    fun onHouseNumberChanged(s: CharSequence) {
        houseNumberStr.updateAddressField(s.toString())
    }

    fun onHouseAdditionChanged(s: CharSequence) {
        houseAdditionStr.updateAddressField(s.toString())
    }

    // returns complete address which is made of postcode and house number only
    // if nothing present null is returned instead
    internal fun buildCompleteAddressInput(): String? {
        // An invalid postcode makes the result null even when a house number is set.
        val postCode = if (isPostCodeValid()) postCodeStr.value ?: "" else ""
        // The house number is appended only after a non-blank postcode, e.g. "1234AB" and "12"
        // give "1234AB,12".
        val houseNumber = if (postCode.isNotBlank() && !houseNumberStr.value.isNullOrBlank()) "," + houseNumberStr.value else ""
        val completeAddressInput = postCode + houseNumber

        return completeAddressInput.ifBlank { null }
    }

    // removes every space
    private fun getSpaceFreeText(originalText: String?): String? {
        return originalText?.replace(" ".toRegex(), "")
    }

    fun getAddressSuggestionRequest(): AddressSuggestionRequest? {
        // This checks only for null, so empty or invalid values still produce a request.
        return if (postCodeStr.value != null && houseNumberStr.value != null) {
            AddressSuggestionRequest(
                postCode = postCodeStr.value!!,
                houseNumber = houseNumberStr.value!!,
                houseAddition = houseAdditionStr.value,
            )
        } else {
            null
        }
    }

    fun isCompleteAddress(): Boolean = isPostCodeValid() && isHouseNumberPresent()

    private fun isHouseNumberPresent(): Boolean {
        val
            // A house number made only of spaces counts as absent.
            freeHouseNumber = getSpaceFreeText(houseNumberStr.value)
        return !freeHouseNumber.isNullOrBlank()
    }

    private fun isPostCodeValid(): Boolean {
        return PostcodeUtils.isValidForShipping(postCodeStr.value)
    }

    private fun MutableLiveData<String>.updateAddressField(newField: String?) {
        // Equal text is not stored again, so observers are not notified when the same text is
        // re-entered. Null is never stored. Setting value must happen on the main thread.
        if (newField != value && newField != null) {
            value = newField
        }
    }
}
