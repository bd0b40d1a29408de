package nl.brisabex.android.address.input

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

class LocationMapViewController(
    private val context: Context
) {

    /**
     * While null, all calls below leave the map untouched.
     */
    var map: GoogleMap? = null

    /**
     * Animates the camera to the given location.
     */
    private fun gotoLocation(latitude: Double, longitude: Double) {
        val newLatLng = LatLng(latitude, longitude)

        // 16 is the fixed zoom used for every location.
        val cameraUpdate = CameraUpdateFactory.newLatLngZoom(newLatLng, 16f)

        map?.animateCamera(cameraUpdate)
    }

    private fun updateMarker(latitude: Double, longitude: Double) {
        val granted = ContextCompat.checkSelfPermission(
            context,
            Manifest.permission.ACCESS_FINE_LOCATION
        ) == PackageManager.PERMISSION_GRANTED

        // Either fine or coarse permission is enough. Without both, no marker is drawn.
        // Enabling the my-location layer needs location permission.
        if (granted || ContextCompat.checkSelfPermission(
                context,
                Manifest.permission.ACCESS_COARSE_LOCATION
            ) == PackageManager.PERMISSION_GRANTED
        ) {
            val map = map ?: return
            // Clears the previous marker, so only one is shown.
            map.clear()

            // Enable Google Maps UI controls to allow user to request their location on the map.
            map.mapType = GoogleMap.MAP_TYPE_NORMAL
            map.isMyLocationEnabled = true
            map.addMarker(
                MarkerOptions().position(LatLng(latitude, longitude))
                    .icon(BitmapDescriptorFactory.defaultMarker(BitmapDescriptorFactory.HUE_RED))
            )
        }
    }

    /**
     * The camera moves even without permission. The marker follows only when permission is
     * granted.
     */
    fun setLocationInMap(location: Coordinates) {
        gotoLocation(location.latitude, location.longitude)
        updateMarker(location.latitude, location.longitude)
    }

}
