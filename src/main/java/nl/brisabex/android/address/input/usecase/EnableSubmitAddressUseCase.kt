/*
 * Decides whether submitting the address may be enabled by combining the name input, the address
 * input, the fetched suggestion and the state of the address post. A MediatorLiveData re-runs one
 * check whenever any of these sources emits. The check reads the current value of every source,
 * not only the one that changed.
 */
package nl.brisabex.android.address.input.usecase

import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import com.evtetec.android.networking.Resource
import com.evtetec.android.networking.mpapi.ResourceStatus
import nl.brisabex.android.address.model.AddressSuggestion
import nl.brisabex.android.datamodel.UserAddress

/**
 * Supports the use case of (not) proceeding to the submit of the address input
 */
class EnableSubmitAddressUseCase(
    private val addressInputUseCase: AddressInputUseCase,
    addressSuggestionUseCase: AddressSuggestionUseCase,
    postAddressUseCase: PostAddressUseCase
) {

    /**
     * Whether the address is prepared and complete
     * (data is known to enable the submission to POST the new user address)
     */

    private val firstName = addressInputUseCase.firstName
    private val lastName = addressInputUseCase.lastName
    private val completeAddress = addressInputUseCase.completeAddressInput
    private val addressSuggestion: LiveData<Resource<AddressSuggestion>> = addressSuggestionUseCase.addressSuggestions
    private val userAddressPosted: LiveData<Resource<UserAddress>> = postAddressUseCase.userAddressPosted

    /**
     * Until any source emits, enableSubmit holds null rather than false.
     */
    private val _enableSubmit = MediatorLiveData<Boolean>().apply {
        addSource(firstName) { value = canEnable() }
        addSource(lastName) { value = canEnable() }
        addSource(completeAddress) { value = canEnable() }
        addSource(addressSuggestion) { value = canEnable() }
        addSource(userAddressPosted) { value = canEnable() }
    }

    val enableSubmit: LiveData<Boolean> = _enableSubmit

    private fun canEnable(): Boolean {
        // Submit needs a fetched suggestion that carries data and has SUCCESS status, so loading
        // or error results disable it.
        if (addressSuggestion.value?.data == null) return false
        if (ResourceStatus.SUCCESS != addressSuggestion.value?.status) return false
        // Submit is disabled while the post is loading, but a missing post (null status) or a
        // finished one does not block it.
        if (ResourceStatus.LOADING == userAddressPosted.value?.status) return false
        // completeAddress only triggers a new check, and validity comes from isCompleteAddress.
        // For example, a valid postcode, house number "12", first name "A" and last name " " give
        // false because the last name is blank.
        return addressInputUseCase.isCompleteAddress() && !lastName.value.isNullOrBlank() && !firstName.value.isNullOrBlank()
    }
}
