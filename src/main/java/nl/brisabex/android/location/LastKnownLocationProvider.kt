/*
 * Supplies the device location through one LiveData that both the one-off last-known lookup and
 * the network listener post into. determineLastKnownLocation seeds it, and startListening and
 * stopListening add and remove the same listener object. Every read and every request is gated on
 * the location permission, and a missing location service makes each method return or do nothing.
 */
package nl.brisabex.android.location

import android.annotation.SuppressLint
import android.content.Context
import android.location.Location
import android.location.LocationListener
import android.location.LocationManager
import android.os.Looper
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import nl.brisabex.android.utils.PermissionUtils

/**
 * The device's location from the platform's location manager: the last known fix (GPS first,
 * then network), and network updates while listening. Without the location permission it has
 * no location.
 */
class LastKnownLocationProvider(
    context: Context,
    private val permissionUtils: PermissionUtils = PermissionUtils(context),
) : LocationProvider {

    private val locationManager = context.getSystemService(Context.LOCATION_SERVICE) as LocationManager?
    private val locations = MutableLiveData<Location>()
    private val listener = LocationListener { locations.postValue(it) }

    /**
     * The last posted fix is hidden, not cleared, while the permission is missing, so granting it
     * again brings the old fix back.
     */
    override val location: Location?
        get() = locations.value.takeIf { permissionUtils.locationPermissionIsGranted() }

    override val locationLiveData: LiveData<Location>
        get() = locations

    @SuppressLint("MissingPermission")
    override fun determineLastKnownLocation(context: Context) {
        if (!permissionUtils.locationPermissionIsGranted()) return
        val manager = locationManager ?: return
        val lastKnown = manager.getLastKnownLocation(LocationManager.GPS_PROVIDER)
            ?: manager.getLastKnownLocation(LocationManager.NETWORK_PROVIDER)
        // postValue delivers on the main thread later, so reading location right after this call
        // may still give the previous fix.
        lastKnown?.let { locations.postValue(it) }
    }

    @SuppressLint("MissingPermission")
    override fun startListening() {
        if (!permissionUtils.locationPermissionIsGranted()) return
        val manager = locationManager ?: return
        // With the network provider disabled nothing is requested, and the value changes only
        // through determineLastKnownLocation.
        if (manager.isProviderEnabled(LocationManager.NETWORK_PROVIDER)) {
            // Asks for a network fix every 60 seconds with no minimum distance, delivered on the
            // main looper.
            manager.requestLocationUpdates(
                LocationManager.NETWORK_PROVIDER,
                UPDATE_INTERVAL_MILLIS,
                0f,
                listener,
                Looper.getMainLooper(),
            )
        }
    }

    override fun stopListening() {
        locationManager?.removeUpdates(listener)
    }

    private companion object {
        const val UPDATE_INTERVAL_MILLIS = 60_000L
    }
}
