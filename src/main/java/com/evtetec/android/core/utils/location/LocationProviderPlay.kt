/*
 * Keeps the latest device location in a state flow fed by the fused location provider, and exposes
 * it both as a plain value and as LiveData. Construction seeds the flow with the last known fix.
 * startListening registers low-power updates, and the shared callback switches to no-power updates
 * after its first fix, staying switched for the object's lifetime. fetchLocation asks for one
 * current fix and suspends until it arrives. The value getter and each request check location
 * permission first; the LiveData does not.
 */
package com.evtetec.android.core.utils.location

import android.annotation.SuppressLint
import android.content.Context
import android.location.Location
import androidx.lifecycle.LiveData
import androidx.lifecycle.asLiveData
import com.google.android.gms.location.LocationCallback
import com.google.android.gms.location.LocationRequest
import com.google.android.gms.location.LocationResult
import com.google.android.gms.location.LocationServices
import kotlin.coroutines.resume
import kotlin.coroutines.suspendCoroutine
import kotlinx.coroutines.flow.MutableStateFlow
import unnamed.LocationProvider2
import nl.brisabex.android.utils.PermissionUtils

class LocationProviderPlay(context: Context, private val permissionUtils: PermissionUtils) : LocationProvider2 {

    private val locations = MutableStateFlow<Location?>(null)
    private val fusedLocationProviderClient = LocationServices.getFusedLocationProviderClient(context)
    /**
     * Set on the first callback fix and never reset, so any later startListening uses the no-power
     * request.
     */
    private var usingNoPowerLocation = false

    init {
        // Initializers run in declaration order, so the flow and client exist here but
        // locationCallback does not yet, and this call must not touch it.
        determineLastKnownLocation(context)
    }

    // After the first fix, switch from low-power to no-power updates
    private val locationCallback = object : LocationCallback() {
        @SuppressLint("MissingPermission")
        override fun onLocationResult(locationResult: LocationResult) {
            locationResult.lastLocation?.let {
                locations.value = it
                if (!usingNoPowerLocation) {
                    usingNoPowerLocation = true
                    // Removing then re-registering the same callback replaces the low-power
                    // request. Without permission at this point, updates simply stop.
                    fusedLocationProviderClient.removeLocationUpdates(this)
                    if (permissionUtils.locationPermissionIsGranted()) {
                        fusedLocationProviderClient.requestLocationUpdates(getNoPowerLocationRequest(), this, null)
                    }
                }
            }
        }
    }

    private fun getLowPowerLocationRequest(): LocationRequest {
        return LocationRequest.create().apply {
            priority = LocationRequest.PRIORITY_LOW_POWER
            interval = UPDATE_INTERVAL_LOW_POWER
            fastestInterval = FASTEST_INTERVAL
        }
    }

    private fun getNoPowerLocationRequest(): LocationRequest {
        return LocationRequest.create().apply {
            priority = LocationRequest.PRIORITY_NO_POWER
            interval = UPDATE_INTERVAL_NO_POWER
            fastestInterval = FASTEST_INTERVAL
        }
    }

    @SuppressLint("MissingPermission")
    override fun determineLastKnownLocation(context: Context) {
        if (permissionUtils.locationPermissionIsGranted()) {
            // A device with no cached fix delivers null here, which overwrites any stored value.
            fusedLocationProviderClient.lastLocation.addOnSuccessListener {
                locations.value = it
            }
        }
    }

    @SuppressLint("MissingPermission")
    override suspend fun fetchLocation(): Location? {
        // Each path resumes exactly once: from the completion listener, or immediately when
        // permission is missing. A failed task resumes with null and leaves the flow untouched.
        return suspendCoroutine { continuation ->
            if (permissionUtils.locationPermissionIsGranted()) {
                fusedLocationProviderClient.getCurrentLocation(LocationRequest.PRIORITY_LOW_POWER, null).addOnCompleteListener {
                    val location = if (it.isSuccessful) it.result else null
                    if (location != null) {
                        locations.value = location
                    }
                    continuation.resume(location)
                }
            } else {
                continuation.resume(null)
            }
        }
    }

    /**
     * Returns null while permission is revoked, but keeps the stored fix for when it is granted
     * again.
     */
    override val location: Location?
        get() = locations.value.takeIf { permissionUtils.locationPermissionIsGranted() }

    /**
     * Each read builds a new LiveData over the same flow, and it emits stored fixes whatever the
     * permission state.
     */
    override val locationLiveData: LiveData<Location?>
        get() = locations.asLiveData()

    @SuppressLint("MissingPermission")
    override fun startListening() {
        if (permissionUtils.locationPermissionIsGranted()) {
            fusedLocationProviderClient.lastLocation.addOnSuccessListener {
                locations.value = it
            }

            // Request location updates
            val locationRequest = if (usingNoPowerLocation) getNoPowerLocationRequest() else getLowPowerLocationRequest()
            // Removing first keeps repeated startListening calls from stacking registrations of
            // this callback.
            fusedLocationProviderClient.removeLocationUpdates(locationCallback)
            fusedLocationProviderClient.requestLocationUpdates(locationRequest, locationCallback, null)
        }
    }

    override fun stopListening() {
        fusedLocationProviderClient.removeLocationUpdates(locationCallback)
    }

    companion object {
        private const val FASTEST_INTERVAL = 5 * 1000L
        private const val UPDATE_INTERVAL_LOW_POWER = 60 * 1000L
        /**
         * 60 * 1000 * 60 = 3,600,000 ms, or one hour, against one minute for low power; both allow
         * updates as often as every 5,000 ms.
         */
        private const val UPDATE_INTERVAL_NO_POWER = 60 * 1000 * 60L
    }
}
