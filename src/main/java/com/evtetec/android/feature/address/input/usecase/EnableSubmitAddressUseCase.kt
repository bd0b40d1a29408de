/*
 * Combines first name, last name, address input, address suggestions and address-post status into
 * one boolean stream that says whether submit may be enabled. Any source change reruns the same
 * check, which reads the current value of every source, so the order of emissions does not matter.
 */
package com.evtetec.android.feature.address.input.usecase

import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import com.evtetec.android.core.datamodel.resource.ResourceStatus

class EnableSubmitAddressUseCase(
    private val addressInputUseCase: AddressInputUseCase,
    addressSuggestionUseCase: AddressSuggestionUseCase,
    postAddressUseCase: PostAddressUseCase,
) {
    private val firstName = addressInputUseCase.firstName
    private val lastName = addressInputUseCase.lastName
    private val completeAddress = addressInputUseCase.completeAddressInput
    private val addressSuggestion = addressSuggestionUseCase.addressSuggestions
    private val userAddressPosted = postAddressUseCase.userAddressPosted

    /**
     * Until a source emits, enableSubmit holds no value, not false.
     */
    private val _enableSubmit = MediatorLiveData<Boolean>().apply {
        addSource(firstName) { value = canEnable() }
        addSource(lastName) { value = canEnable() }
        addSource(completeAddress) { value = canEnable() }
        addSource(addressSuggestion) { value = canEnable() }
        addSource(userAddressPosted) { value = canEnable() }
    }
    val enableSubmit: LiveData<Boolean> = _enableSubmit

    private fun canEnable(): Boolean =
        when {
            // A payload left over from an earlier result still blocks submit unless the status is
            // SUCCESS.
            addressSuggestion.value?.data == null -> false
            addressSuggestion.value?.status != ResourceStatus.SUCCESS -> false
            // A null post state passes this check, so submit stays enabled before any post is
            // made.
            userAddressPosted.value?.status == ResourceStatus.LOADING -> false
            // Completeness comes from the input use case itself; the completeAddress source only
            // triggers re-evaluation.
            !addressInputUseCase.isCompleteAddress -> false
            lastName.value.isNullOrBlank() -> false
            firstName.value.isNullOrBlank() -> false
            else -> true
        }
}
