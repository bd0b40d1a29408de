/*
 * Sends address-to-coordinates and coordinates-to-address lookups and applies their results to the
 * address screen. Neither fetch method returns a result; onGeocodeReceived takes the later
 * GeocodeResultEvent and marks it as a reverse result when its status equals
 * ReverseGeocodingController's simple class name. Reverse results fill the post code, house number
 * and addition views, and forward results become the view model's last known location. Forward
 * lookups are debounced on the main looper.
 */
package nl.brisabex.android.address.input

import android.os.Handler
import android.os.Looper

import com.google.android.gms.maps.model.LatLng
import com.evtetec.android.core.datamodel.Coordinates

import nl.brisabex.android.address.databinding.MyAddressActivityBinding
import nl.brisabex.android.event.GeocodeResultEvent
import nl.brisabex.android.intentservice.GeocodingController
import nl.brisabex.android.intentservice.ReverseGeocodingController

class CreateAddressGeocodeController(
    private val binding: MyAddressActivityBinding,
    private val viewModel: AddressInputViewModel,
    private val splitSubThoroughfare: SubThoroughfareSplitter = SubThoroughfareSplitter()
) {

    fun fetchAddressFieldsFromCoordinates(lat: Double, lng: Double) {
        ReverseGeocodingController().getReverseGeocode(
            LatLng(lat, lng),
            true,
            null,
            null
        )
    }

    fun fetchCoordinatesFromAddressStr(strAddress: String) {
        // Dropping any pending request first means only the final call in a burst runs: calls at
        // 0, 200 and 400 ms send a single lookup at 900 ms.
        fetchCoordinatesHandler.removeCallbacksAndMessages(null)
        fetchCoordinatesHandler.postDelayed({
            GeocodingController().getReverseGeocode(strAddress, true)
        }, FETCH_COORDINATES_DELAY)
    }

    private val fetchCoordinatesHandler: Handler by lazy {
        Handler(Looper.getMainLooper())
    }

    fun onGeocodeReceived(event: GeocodeResultEvent) {
        // A missing response or result list ends handling at once; otherwise only the first result
        // is used, and only when the event has no error and that result has both an address and a
        // geometry.
        val results = event.response?.results ?: return
        if (!event.hasError() && results.size > 0) {
            val firstResult = results[0]
            if (firstResult.address != null && firstResult.geometry != null) {
                val address = firstResult.address

                // Spaces are removed, so "1234 AB" becomes "1234AB"; a missing post code becomes
                // an empty string.
                val postCode = address.postalCode?.replace(" ".toRegex(), "") ?: ""

                val (houseNumber, houseAddition) = splitSubThoroughfare.invoke(address.subThoroughfare)

                // if the event is intended for reverse geocoding purpose
                if (ReverseGeocodingController::class.java.simpleName == event.response.status) {

                    // Blank values are skipped so they never clear text already in the field.
                    if (postCode.isNotBlank()) {
                        binding.postCodeView.setText(postCode)
                    }
                    if (houseNumber.isNotBlank()) {
                        binding.houseNoView.setText(houseNumber)
                    }
                    if (houseAddition.isNotBlank()) {
                        binding.houseAdditionView.setText(houseAddition)
                    }
                }
                // if the event is intended for geocoding purpose
                else {
                    val location = firstResult.geometry.location ?: return
                    viewModel.setLastKnownLocation(Coordinates(location.lat.toDouble(), location.lng.toDouble()))
                }
            }
        }
    }

    companion object {
        private const val FETCH_COORDINATES_DELAY = 500L
    }
}
