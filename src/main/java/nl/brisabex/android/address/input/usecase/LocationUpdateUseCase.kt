/*
 * Combines a coordinate feed, a map-ready flag and a cancellation flag into LiveData streams for a
 * map and for address fields. The setters write private MutableLiveData inputs, and each
 * MediatorLiveData recomputes its value through a getter whenever any of its sources changes. The
 * map stream stays null until the map is ready, and the address stream turns null once listening
 * is stopped.
 */
package nl.brisabex.android.address.input.usecase

import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.map
import com.evtetec.android.core.datamodel.Coordinates

class LocationUpdateUseCase {

    private val isLocationRequestCancelled = MutableLiveData<Boolean>()
    val stopListeningToLocationChanges: LiveData<Boolean> = isLocationRequestCancelled

    private val isMapReady = MutableLiveData<Boolean>()

    private val location = MutableLiveData<Coordinates>()

    // The location is only passed on to the map once the map is ready
    private val _lastKnownLocation = MediatorLiveData<Coordinates?>().apply {
        // Both sources go through the same getter, so a location that arrived before the map was
        // ready is emitted as soon as setMapReady(true) is called.
        addSource(isMapReady) { value = lastKnownLocation }
        addSource(location) { value = lastKnownLocation }
    }
    val updateLocationInMap: LiveData<Coordinates?> = _lastKnownLocation

    /**
     * True only when the map is ready and a location has been set; becomes false again if
     * setMapReady(false) is called.
     */
    val showMap: LiveData<Boolean> = updateLocationInMap.map { location -> location != null }

    // Emits null once location changes are no longer listened to
    private val _updateAddressFromLocation = MediatorLiveData<Coordinates?>().apply {
        addSource(location) { value = locationForAddressFields }
        // Observing the cancellation flag means stopping immediately pushes null, even when no new
        // location arrives.
        addSource(stopListeningToLocationChanges) { value = locationForAddressFields }
    }
    val updateAddressFieldsFromLocation: LiveData<Coordinates?> = _updateAddressFromLocation

    private val lastKnownLocation: Coordinates?
        get() = if (isMapReady.value == true) location.value else null

    private val locationForAddressFields: Coordinates?
        get() = if (canListenToLocationChanges()) location.value else null

    /**
     * An unset flag counts as not cancelled, so listening is allowed until
     * stopListeningToLocationChange is called.
     */
    fun canListenToLocationChanges(): Boolean = isLocationRequestCancelled.value != true

    fun setMapReady(ready: Boolean) {
        isMapReady.value = ready
    }

    fun setLastKnownLocation(location: Coordinates) {
        // Skips equal coordinates so observers of both streams are not re-notified with the same
        // value.
        if (this.location.value != location) {
            this.location.value = location
        }
    }

    fun stopListeningToLocationChange() {
        isLocationRequestCancelled.value = true
    }
}
