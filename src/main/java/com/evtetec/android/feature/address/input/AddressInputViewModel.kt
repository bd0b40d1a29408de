package com.evtetec.android.feature.address.input

import androidx.lifecycle.LiveData
import androidx.lifecycle.ViewModel
import com.evtetec.android.core.datamodel.Coordinates
import com.evtetec.android.core.datamodel.UserAddress
import com.evtetec.android.core.datamodel.resource.Resource
import com.evtetec.android.feature.address.input.usecase.AddressInputUseCase
import com.evtetec.android.feature.address.input.usecase.AddressSuggestionUseCase
import com.evtetec.android.feature.address.input.usecase.EnableSubmitAddressUseCase
import com.evtetec.android.feature.address.input.usecase.LocationUpdateUseCase
import com.evtetec.android.feature.address.input.usecase.PostAddressUseCase
import com.evtetec.android.feature.address.model.AddressSuggestion

/**
 * View model to interact with the domain layer.
 */
internal class AddressInputViewModel(
    private val addressInputUseCase: AddressInputUseCase,
    private val locationUpdateUseCase: LocationUpdateUseCase,
    private val addressSuggestionUseCase: AddressSuggestionUseCase,
    private val postAddressUseCase: PostAddressUseCase,
    enableSubmitAddressUseCase: EnableSubmitAddressUseCase
) : ViewModel() {

    /**
     * Any manual edit ends location listening, the same call locationRequestCancelled makes. Each
     * of the other field handlers below does the same, always after the input is updated.
     */
    fun onFirstNameChanged(s: CharSequence) {
        addressInputUseCase.onFirstNameChanged(s)
        locationUpdateUseCase.stopListeningToLocationChange()
    }

    fun onLastNameChanged(s: CharSequence) {
        addressInputUseCase.onLastNameChanged(s)
        locationUpdateUseCase.stopListeningToLocationChange()
    }

    fun onHouseNumberChanged(s: CharSequence) {
        addressInputUseCase.onHouseNumberChanged(s)
        locationUpdateUseCase.stopListeningToLocationChange()
    }

    fun onHouseAdditionChanged(s: CharSequence) {
        addressInputUseCase.onHouseAdditionChanged(s)
        locationUpdateUseCase.stopListeningToLocationChange()
    }

    fun onPostCodeChanged(s: CharSequence) {
        addressInputUseCase.onPostCodeChanged(s)
        locationUpdateUseCase.stopListeningToLocationChange()
    }

    /**
     * Only reports the location use case's answer; it does not start listening.
     */
    fun canListenToLocationChanges() = locationUpdateUseCase.canListenToLocationChanges()

    /**
     * Submit an address lookup request if the address input is complete.
     */
    fun fetchAddressSuggestion() {
        // Sends nothing while the input is incomplete or no request can be built. It never clears
        // an earlier suggestion, so a previous result can stay visible.
        if (addressInputUseCase.isCompleteAddress()) {
            addressInputUseCase.getAddressSuggestionRequest()?.apply {
                addressSuggestionUseCase.fetchAddressSuggestion(this)
            }
        }
    }

    fun postUserAddress(userAddress: UserAddress) = postAddressUseCase.postUserAddress(userAddress)

    fun setMapReady(ready: Boolean) = locationUpdateUseCase.setMapReady(ready)

    fun setLastKnownLocation(location: Coordinates) = locationUpdateUseCase.setLastKnownLocation(location)

    /**
     * A cancelled location request ends listening in the same way a typed edit does.
     */
    fun locationRequestCancelled() = locationUpdateUseCase.stopListeningToLocationChange()

    /**
     * Flag for listening to location changes
     */
    val stopListeningToLocationChanges: LiveData<Boolean> = locationUpdateUseCase.stopListeningToLocationChanges

    /**
     * Whether the map is ready to use
     */
    val showMap: LiveData<Boolean> = locationUpdateUseCase.showMap

    /**
     * Listening to address changes to move marker on map.
     */
    val updateLocationInMap: LiveData<Coordinates> = locationUpdateUseCase.updateLocationInMap

    /**
     * Listening to location changes to fill in the address fields.
     */
    val updateAddressFieldsFromLocation: LiveData<Coordinates> = locationUpdateUseCase.updateAddressFieldsFromLocation

    /**
     * Listening to address input changes once enough data to get lat/lon coordinates.
     */
    val refreshCoordinatesFromAddress: LiveData<String> = addressInputUseCase.completeAddressInput

    /**
     * Listening to fetching address suggestion based on postcode+housenumber+[addition]
     */
    val addressSuggestion: LiveData<Resource<AddressSuggestion>> = addressSuggestionUseCase.addressSuggestions

    /**
     * Listening to submitting the user address.
     */
    val userAddressPosted: LiveData<Resource<UserAddress>> = postAddressUseCase.userAddressPosted

    /**
     * Listening to whether to enable the confirm button.
     */
    val enableSubmit: LiveData<Boolean> = enableSubmitAddressUseCase.enableSubmit
}
