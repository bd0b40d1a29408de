/*
 * Returns the device's last known coordinates, trying the GPS provider before the network
 * provider. It returns null when there is no context, when location permission is not granted, or
 * when neither provider has a fix.
 */
package unnamed

import android.annotation.SuppressLint
import android.content.Context
import android.location.LocationManager
import nl.brisabex.android.utils.PermissionUtils
import com.evtetec.android.core.datamodel.Coordinates

class LocationProvider(
    private val context: Context?,
) {
    /**
     * The permission check below runs before any location call, which is what the lint suppression
     * relies on.
     */
    @SuppressLint("MissingPermission")
    fun getLastKnownLocation(): Coordinates? {
        context ?: return null
        if (PermissionUtils(context).locationPermissionIsGranted()) {
            val locationManager = context.getSystemService(Context.LOCATION_SERVICE) as LocationManager
            locationManager.getLastKnownLocation(LocationManager.GPS_PROVIDER)?.let {
                return Coordinates(it.latitude, it.longitude)
            }
            locationManager.getLastKnownLocation(LocationManager.NETWORK_PROVIDER)?.let {
                return Coordinates(it.latitude, it.longitude)
            }
        }
        return null
    }
}
