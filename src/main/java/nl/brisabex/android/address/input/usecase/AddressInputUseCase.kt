package nl.brisabex.android.address.input.usecase

import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.MutableLiveData
import nl.brisabex.android.address.api.AddressSuggestionsRequest
import nl.brisabex.android.utils.PostcodeUtils

/**
 * Supports the use case of receiving the input of an address (may only be partial)
 * It prepares the:
 * - [AddressSuggestionsRequest] to retrieve a suggestion for the address added.
 */
class AddressInputUseCase {

    private val postCodeStr = MutableLiveData<String?>()
    private val houseNumberStr = MutableLiveData<String?>()
    private val houseAdditionStr = MutableLiveData<String?>()

    /**
     * Every source rebuilds the whole string, and nothing is emitted until one of them has been
     * set.
     */
    private val _completeAddressInput = MediatorLiveData<String?>().apply {
        addSource(postCodeStr) { value = buildCompleteAddressInput() }
        addSource(houseNumberStr) { value = buildCompleteAddressInput() }
        addSource(houseAdditionStr) { value = buildCompleteAddressInput() }
    }

    /**
     * If a valid postcode and a house number were written it returns a complete string of the input
     */
    val completeAddressInput: LiveData<String?> = _completeAddressInput

    private val _lastNameStr = MutableLiveData<String?>()
    val lastName: LiveData<String?> = _lastNameStr
    private val _firstNameStr = MutableLiveData<String?>()
    val firstName: LiveData<String?> = _firstNameStr

    /**
     * Removes plain spaces only, so tabs or other whitespace stay.
     */
    private fun getSpaceFreeText(str: String?): String? = str?.replace(" ".toRegex(), "")

    /**
     * Request can only be performed if postcode and number are valid
     */
    private fun isHouseNumberPresent(): Boolean {
        val spaceFreeText = getSpaceFreeText(houseNumberStr.value)
        // A house number that was never entered (null) counts as absent.
        return spaceFreeText?.isNotBlank() == true
    }

    /**
     * Request can only be performed if postcode and number are valid
     */
    private fun isPostCodeValid(): Boolean = PostcodeUtils.isValidForShipping(postCodeStr.value)

    /**
     * Uses the raw inputs without any validity check and returns null only if postcode or house
     * number was never entered; the addition may be null.
     */
    fun getAddressSuggestionRequest(): AddressSuggestionsRequest? {
        val postCode = postCodeStr.value ?: return null
        val houseNumber = houseNumberStr.value ?: return null
        val houseNumberExt = houseAdditionStr.value
        return AddressSuggestionsRequest(postCode, houseNumber, suffix = houseNumberExt)
    }

    /**
     * Request can only be performed if postcode and number are present/valid
     */
    fun isCompleteAddress(): Boolean {
        return isPostCodeValid() && isHouseNumberPresent()
    }

    fun onFirstNameChanged(s: CharSequence) {
        updateAddressField(_firstNameStr, s.toString())
    }

    fun onHouseAdditionChanged(s: CharSequence) {
        updateAddressField(houseAdditionStr, s.toString())
    }

    fun onHouseNumberChanged(s: CharSequence) {
        updateAddressField(houseNumberStr, s.toString())
    }

    fun onLastNameChanged(s: CharSequence) {
        updateAddressField(_lastNameStr, s.toString())
    }

    fun onPostCodeChanged(s: CharSequence) {
        updateAddressField(postCodeStr, s.toString())
    }

    private fun buildCompleteAddressInput(): String? {
        // An invalid postcode yields "", which also drops the house number, so the result is null.
        val postCodeInput = when {
            isPostCodeValid() -> postCodeStr.value ?: ""
            else -> ""
        }
        val houseNumberInput = when {
            // The number is appended untrimmed, so postcode P with number "12" gives "P,12".
            postCodeInput.isNotBlank() && (houseNumberStr.value?.isNotBlank() == true) -> "," + houseNumberStr.value
            else -> ""
        }

        val completeDeliveryAddressInput = postCodeInput + houseNumberInput

        return when {
            // Null rather than "" signals an incomplete address to observers.
            completeDeliveryAddressInput.isBlank() -> null
            else -> completeDeliveryAddressInput
        }
    }

    private fun updateAddressField(addressField: MutableLiveData<String?>, newValue: String?) {
        // Null is never stored, so a field can't go back to null once set; clearing it stores "".
        // An unchanged value is skipped so observers aren't notified again.
        if (newValue != addressField.value && newValue != null) {
            addressField.value = newValue
        }
    }
}
