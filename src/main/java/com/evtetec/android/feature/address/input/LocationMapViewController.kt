/*
 * Moves a GoogleMap camera to given coordinates and replaces whatever was drawn on the map with a
 * single red marker there. The map property starts null and is set by the caller; until then every
 * map call is skipped through safe calls. The marker step runs only when fine or coarse location
 * permission is granted, so without it the camera still moves but no marker appears.
 */
package com.evtetec.android.feature.address.input

import android.Manifest
import android.content.Context
import android.content.pm.PackageManager
import androidx.core.content.ContextCompat
import com.google.android.gms.maps.CameraUpdateFactory
import com.google.android.gms.maps.GoogleMap
import com.google.android.gms.maps.model.BitmapDescriptorFactory
import com.google.android.gms.maps.model.LatLng
import com.google.android.gms.maps.model.MarkerOptions
import com.evtetec.android.core.datamodel.Coordinates

internal class LocationMapViewController(
    private val context: Context
) {

    var map: GoogleMap? = null

    fun setLocationInMap(location: Coordinates) {
        gotoLocation(location.latitude, location.longitude)
        updateMarker(location.latitude, location.longitude)
    }

    private fun gotoLocation(latitude: Double, longitude: Double) {
        // A fixed zoom of 16 is applied on every move, overriding any zoom the user set.
        val zoom = 16f
        val update = CameraUpdateFactory.newLatLngZoom(LatLng(latitude, longitude), zoom)
        map?.animateCamera(update)
    }

    private fun updateMarker(latitude: Double, longitude: Double) {
        // Either fine or coarse permission is enough. isMyLocationEnabled throws a
        // SecurityException without location permission.
        if (
            ContextCompat.checkSelfPermission(
                context,
                Manifest.permission.ACCESS_FINE_LOCATION
            ) == PackageManager.PERMISSION_GRANTED ||
            ContextCompat.checkSelfPermission(
                context,
                Manifest.permission.ACCESS_COARSE_LOCATION
            ) == PackageManager.PERMISSION_GRANTED
        ) {
            map?.also { googleMap ->
                googleMap.clear()
                googleMap.mapType = GoogleMap.MAP_TYPE_NORMAL
                googleMap.isMyLocationEnabled = true
                googleMap.addMarker(
                    MarkerOptions()
                        .position(LatLng(latitude, longitude))
                        .icon(BitmapDescriptorFactory.defaultMarker(BitmapDescriptorFactory.HUE_RED))
                )
            }
        }
    }
}
