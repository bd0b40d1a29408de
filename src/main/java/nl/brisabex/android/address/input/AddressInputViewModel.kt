/*
 * Presents the address-entry screen's state by re-exposing LiveData held by the use cases, and
 * forwards screen events to them. The view model keeps no state of its own: its observable fields
 * are the use cases' own LiveData objects, so anything a use case emits reaches observers
 * directly. Each text-change handler first passes the new text to the address input use case and
 * then tells the location use case to stop listening, so typing by hand ends location-driven
 * updates. Suggestion lookups run only after the input use case reports a complete address.
 */
package nl.brisabex.android.address.input

import androidx.lifecycle.LiveData
import androidx.lifecycle.ViewModel

import com.evtetec.android.core.datamodel.Coordinates
import com.evtetec.android.networking.Resource

import nl.brisabex.android.address.input.usecase.AddressInputUseCase
import nl.brisabex.android.address.input.usecase.AddressSuggestionUseCase
import nl.brisabex.android.address.input.usecase.EnableSubmitAddressUseCase
import nl.brisabex.android.address.input.usecase.LocationUpdateUseCase
import nl.brisabex.android.address.input.usecase.PostAddressUseCase
import nl.brisabex.android.address.model.AddressSuggestion
import nl.brisabex.android.datamodel.UserAddress

/**
 * The submit-enable use case is a plain parameter, not a property, and is read only once, to
 * expose enableSubmit below.
 */
class AddressInputViewModel(
    private val addressInputUseCase: AddressInputUseCase,
    private val locationUpdateUseCase: LocationUpdateUseCase,
    private val addressSuggestionUseCase: AddressSuggestionUseCase,
    private val postAddressUseCase: PostAddressUseCase,
    enableSubmitAddressUseCase: EnableSubmitAddressUseCase
) : ViewModel() {

    val updateLocationInMap: LiveData<Coordinates?> = locationUpdateUseCase.updateLocationInMap
    val updateAddressFieldsFromLocation: LiveData<Coordinates?> = locationUpdateUseCase.updateAddressFieldsFromLocation
    val showMap: LiveData<Boolean> = locationUpdateUseCase.showMap
    val stopListeningToLocationChanges: LiveData<Boolean> = locationUpdateUseCase.stopListeningToLocationChanges
    /**
     * Exposed under a different name from its source: observers of refreshCoordinatesFromAddress
     * receive whatever completeAddressInput emits.
     */
    val refreshCoordinatesFromAddress: LiveData<String?> = addressInputUseCase.completeAddressInput
    val addressSuggestion: LiveData<Resource<AddressSuggestion>> = addressSuggestionUseCase.addressSuggestions
    val userAddressPosted: LiveData<Resource<UserAddress>> = postAddressUseCase.userAddressPosted
    val enableSubmit: LiveData<Boolean> = enableSubmitAddressUseCase.enableSubmit

    fun postUserAddress(userAddress: UserAddress) {
        postAddressUseCase.postUserAddress(userAddress)
    }

    fun fetchAddressSuggestion() {
        when {
            // Nothing is fetched while the address is incomplete, or when the use case returns no
            // request even for a complete address.
            addressInputUseCase.isCompleteAddress() -> {
                addressInputUseCase.getAddressSuggestionRequest()?.let { request ->
                    addressSuggestionUseCase.fetchAddressSuggestion(request)
                }
            }
        }
    }

    /**
     * The text is recorded before location listening is stopped; each name and address field
     * handler below makes the same pair of calls.
     */
    fun onPostCodeChanged(text: CharSequence) {
        addressInputUseCase.onPostCodeChanged(text)
        locationUpdateUseCase.stopListeningToLocationChange()
    }

    fun onHouseNumberChanged(text: CharSequence) {
        addressInputUseCase.onHouseNumberChanged(text)
        locationUpdateUseCase.stopListeningToLocationChange()
    }

    fun onHouseAdditionChanged(text: CharSequence) {
        addressInputUseCase.onHouseAdditionChanged(text)
        locationUpdateUseCase.stopListeningToLocationChange()
    }

    fun onFirstNameChanged(text: CharSequence) {
        addressInputUseCase.onFirstNameChanged(text)
        locationUpdateUseCase.stopListeningToLocationChange()
    }

    fun onLastNameChanged(text: CharSequence) {
        addressInputUseCase.onLastNameChanged(text)
        locationUpdateUseCase.stopListeningToLocationChange()
    }

    fun setLastKnownLocation(location: Coordinates) {
        locationUpdateUseCase.setLastKnownLocation(location)
    }

    fun canListenToLocationChanges(): Boolean {
        return locationUpdateUseCase.canListenToLocationChanges()
    }

    /**
     * Cancelling the location request takes the same path as a manual edit and stops location
     * listening.
     */
    fun locationRequestCancelled() {
        locationUpdateUseCase.stopListeningToLocationChange()
    }

    fun setMapReady(isMapReady: Boolean) {
        locationUpdateUseCase.setMapReady(isMapReady)
    }
}
