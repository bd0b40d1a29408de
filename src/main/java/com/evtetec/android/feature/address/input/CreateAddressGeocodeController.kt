/*
 * Geocodes between address text and coordinates and sends each result to the form or the view
 * model. Typed addresses are geocoded after a debounce, and coordinates are reverse-geocoded at
 * once. Both kinds of result arrive in onGeocodeReceived, which reads only the first result. A
 * status equal to ReverseGeocodingController's simple name fills the post code and house fields;
 * any other status stores the result's location in the view model.
 */
package com.evtetec.android.feature.address.input

import android.os.Handler
import android.os.Looper

import com.google.android.gms.maps.model.LatLng
import com.evtetec.android.core.datamodel.Coordinates
import com.evtetec.android.core.utils.geocoding.GeocodeResultEvent
import com.evtetec.android.core.utils.geocoding.GeocodingController
import com.evtetec.android.core.utils.geocoding.ReverseGeocodingController

import unnamed.AddressInputViewModel
import unnamed.MyAddressBinding

internal class CreateAddressGeocodeController constructor(
    private val binding: MyAddressBinding,
    private val viewModel: AddressInputViewModel,
    private val getGeocodingController: () -> GeocodingController = { GeocodingController() },
    private val splitSubThoroughfare: SubThoroughfareSplitter = SubThoroughfareSplitter(),
) {

    companion object {
        private const val FETCH_COORDINATES_DELAY = 500L // 500 milliseconds
    }

    // Lazy main-looper handler shared by every debounced lookup of this instance, so each call can
    // cancel the previous one.
    private val fetchCoordinatesHandler: Handler by lazy {
        Handler(Looper.getMainLooper())
    }

    fun fetchAddressFieldsFromCoordinates(latitude: Double, longitude: Double) {
        ReverseGeocodingController().getReverseGeocode(LatLng(latitude, longitude), true, null)
    }

    fun fetchCoordinatesFromAddressStr(strAddress: String) {
        // Dropping pending posts means only the last address given within 500 ms is geocoded;
        // typing three characters quickly sends one lookup.
        fetchCoordinatesHandler.removeCallbacksAndMessages(null)
        fetchCoordinatesHandler.postDelayed(
            {
                getGeocodingController().getReverseGeocode(strAddress, true)
            },
            FETCH_COORDINATES_DELAY,
        )
    }

    @Suppress("ReturnCount")
    fun onGeocodeReceived(
        event: GeocodeResultEvent,
    ) {
        val results = event.response?.results ?: return
        // Needs an error-free response whose first result has both an address and a geometry;
        // otherwise the event is ignored.
        if (!event.hasError() && results.size > 0 && results[0].address != null && results[0].geometry != null) {
            val address = results[0].address
            // Spaces are stripped, so "1234 AB" becomes "1234AB"; a missing post code becomes
            // empty and is then skipped.
            val postalCode = address.postalCode?.replace(Regex(" "), "") ?: ""
            val houseNoAndHouseAddition = address.subThoroughfare
            val (houseNo, houseAddition) = splitSubThoroughfare.invoke(houseNoAndHouseAddition)
            if (ReverseGeocodingController::class.java.simpleName == event.response.status) {
                if (postalCode.isNotBlank()) {
                    binding.postCodeView.setText(postalCode)
                }
                // Only non-blank parts overwrite fields, so parts the geocoder lacks leave the
                // user's input in place.
                if (houseNo.isNotBlank()) {
                    binding.houseNoView.setText(houseNo)
                }
                if (houseAddition.isNotBlank()) {
                    binding.houseAdditionView.setText(houseAddition)
                }
            } else {
                viewModel.setLastKnownLocation(
                    results[0].geometry.location?.let {
                        Coordinates(
                            it.lat.toDouble(),
                            it.lng.toDouble(),
                        )
                    } ?: return,
                )
            }
        }
    }
}
