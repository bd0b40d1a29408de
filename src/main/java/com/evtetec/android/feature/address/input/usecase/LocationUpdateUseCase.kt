/*
 * Holds location state for address input: a map-ready flag, the latest coordinates and a
 * cancellation flag. The map stream emits coordinates only while the map is ready, and showMap is
 * true exactly when that stream is non-null. The address-field stream forwards coordinates until
 * stopListeningToLocationChange is called and emits null after that. Nothing here resets
 * cancellation, so it is one-way.
 */
package com.evtetec.android.feature.address.input.usecase

import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.map
import com.evtetec.android.core.datamodel.Coordinates

class LocationUpdateUseCase {

    private val isLocationRequestCancelled = MutableLiveData<Boolean>()
    val stopListeningToLocationChanges: LiveData<Boolean> = isLocationRequestCancelled

    private val isMapReady = MutableLiveData<Boolean>()
    private val location = MutableLiveData<Coordinates?>()
    private val _lastKnownLocation = MediatorLiveData<Coordinates?>().apply {
        addSource(isMapReady) { value = getLastKnownLocation() }
        addSource(location) { value = getLastKnownLocation() }
    }
    val updateLocationInMap: LiveData<Coordinates?> = _lastKnownLocation
    val showMap: LiveData<Boolean> = updateLocationInMap.map { it != null }

    private val _updateAddressFromLocation = MediatorLiveData<Coordinates?>().apply {
        addSource(location) { value = getLocationForAddressFields() }
        // Observing the flag makes the stream emit null as soon as listening stops, even with no
        // new coordinates.
        addSource(stopListeningToLocationChanges) { value = getLocationForAddressFields() }
    }
    val updateAddressFieldsFromLocation: LiveData<Coordinates?> = _updateAddressFromLocation

    /**
     * Example: coordinates set while the map is not ready give null and showMap false. A later
     * setMapReady(true) re-emits the stored coordinates.
     */
    private fun getLastKnownLocation() = if (isMapReady.value == true) location.value else null
    private fun getLocationForAddressFields() = if (canListenToLocationChanges()) location.value else null

    fun canListenToLocationChanges() = isLocationRequestCancelled.value != true

    fun setLastKnownLocation(location: Coordinates) {
        // Coordinates that compare equal are not set again, so neither mediator re-emits for them.
        if (this.location.value != location) {
            this.location.value = location
        }
    }

    fun setMapReady(isMapReady: Boolean) {
        this.isMapReady.value = isMapReady
    }

    fun stopListeningToLocationChange() {
        isLocationRequestCancelled.value = true
    }
}
