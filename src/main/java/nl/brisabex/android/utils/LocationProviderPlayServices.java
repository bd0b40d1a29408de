/*
 * Tracks the device location through Play services and publishes it as LiveData, with this object
 * serving as the location callback. Construction starts a GoogleApiClient connection. onConnected
 * then reads the last location and registers for updates, first with a low-power request and,
 * after the first result, with a no-power request. hasAccurateLocation records that switch, so a
 * reconnect goes straight to the no-power request.
 */
package nl.brisabex.android.utils;

import android.annotation.SuppressLint;
import android.content.Context;
import android.location.Location;
import android.os.Bundle;
import android.util.Log;

import androidx.annotation.NonNull;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.location.FusedLocationProviderClient;
import com.google.android.gms.location.LocationAvailability;
import com.google.android.gms.location.LocationCallback;
import com.google.android.gms.location.LocationRequest;
import com.google.android.gms.location.LocationResult;
import com.google.android.gms.location.LocationServices;
import nl.brisabex.android.utils.PermissionUtils;
import nl.brisabex.android.location.LocationProvider;

import nl.brisabex.android.MpApplication;

public class LocationProviderPlayServices extends LocationCallback implements LocationProvider, GoogleApiClient.ConnectionCallbacks, GoogleApiClient.OnConnectionFailedListener {
    /**
     * 1000 * 60 * 60 = 3,600,000 ms, the interval of the no-power request.
     */
    private static final long UPDATE_INTERVAL = 1000 * 60 * 60;  // current set to 1 hour
    /**
     * 5000 ms, the fastest interval of both requests.
     */
    private static final long FASTEST_INTERVAL = 1000 * 5;  // 5 seconds
    private static final int MILLISECONDS_PER_SECOND = 1000;
    private static final int FASTEST_INTERVAL_IN_SECONDS = 5;
    private static final int UPDATE_INTERVAL_IN_SECONDS_NO_POWER = 60 * 60;  // 1 hour
    /**
     * 60 * 1000 = 60000 ms, passed straight to setInterval as the low-power interval.
     */
    private static final int UPDATE_INTERVAL_IN_SECONDS_LOW_POWER = 60 * MILLISECONDS_PER_SECOND;  // 1 minute

    private MutableLiveData<Location> locationMutableLiveData = new MutableLiveData<>(null);

    private FusedLocationProviderClient fusedLocationProviderClient;
    private GoogleApiClient googleApiClient;

    private PermissionUtils permissionUtils = new PermissionUtils(MpApplication.getAppContext());

    private boolean hasAccurateLocation = false;

    public LocationProviderPlayServices(Context ctx) {
        initListeners(ctx);
    }

    /**
     * Uses low-power priority with updates about every 60000 ms, and no faster than every 5000 ms;
     * this request is used until the first location result arrives.
     */
    private LocationRequest getLowPowerLocationRequest() {
        LocationRequest locationRequest = LocationRequest.create();
        locationRequest.setPriority(LocationRequest.PRIORITY_LOW_POWER);
        locationRequest.setInterval(UPDATE_INTERVAL_IN_SECONDS_LOW_POWER);
        locationRequest.setFastestInterval(FASTEST_INTERVAL);
        return locationRequest;
    }

    /**
     * Uses no-power priority with a 3,600,000 ms interval, once a location is already known.
     */
    private LocationRequest getNoPowerLocationRequest() {
        LocationRequest locationRequest = LocationRequest.create();
        locationRequest.setPriority(LocationRequest.PRIORITY_NO_POWER);
        locationRequest.setInterval(UPDATE_INTERVAL);
        locationRequest.setFastestInterval(FASTEST_INTERVAL);
        return locationRequest;
    }

    private void initListeners(Context ctx) {
        googleApiClient = new GoogleApiClient.Builder(ctx)
                .addApi(LocationServices.API)
                .addConnectionCallbacks(this)
                .addOnConnectionFailedListener(this)
                .build();
        fusedLocationProviderClient = LocationServices.getFusedLocationProviderClient(ctx);
        determineLastKnownLocation(ctx);
        startListening();
    }

    private void makeUseOfNewLocation(Location location) {
        locationMutableLiveData.setValue(location);
    }

    /**
     * Reads the last location only when connected and permitted. Otherwise it starts a connection
     * unless one is already under way, and onConnected does the read. When called from the
     * constructor the client is not yet connected, so it takes the connect branch.
     */
    @SuppressLint("MissingPermission")
    public void determineLastKnownLocation(@NonNull Context context) {
        if (googleApiClient.isConnected() && permissionUtils.locationPermissionIsGranted()) {
            fusedLocationProviderClient.getLastLocation().addOnSuccessListener(location -> locationMutableLiveData.setValue(location));
        } else if (!googleApiClient.isConnecting() && !googleApiClient.isConnected()) {
            googleApiClient.connect();
        }
    }

    public Location getLocation() {
        // Without permission this returns null even when a location is cached.
        if (!permissionUtils.locationPermissionIsGranted()) {
            return null;
        }
        return locationMutableLiveData.getValue();
    }

    @NonNull
    @Override
    public LiveData<Location> getLocationLiveData() {
        return locationMutableLiveData;
    }

    @Override
    public void onConnectionFailed(@NonNull ConnectionResult connectionResult) {
    }

    @Override
    @SuppressLint("MissingPermission")
    public void onConnected(Bundle connectionHint) {
        if (permissionUtils.locationPermissionIsGranted()) {
            try {
                fusedLocationProviderClient.getLastLocation().addOnSuccessListener(location -> locationMutableLiveData.setValue(location));
                // The choice depends on whether a result has already arrived: no-power after one,
                // low-power before.
                LocationRequest locationRequest = hasAccurateLocation ? getNoPowerLocationRequest() : getLowPowerLocationRequest();
                if (googleApiClient.isConnected()) {
                    // Removing before requesting keeps this callback tied to one request at a
                    // time. Exceptions from either call are logged and swallowed.
                    fusedLocationProviderClient.removeLocationUpdates((LocationCallback) this);
                    fusedLocationProviderClient.requestLocationUpdates(locationRequest, this, null);
                }
            } catch (Exception e) {
                Log.e("LocationProviderPlayServices", "Requesting location after connecting failed", e);
            }
        }
    }

    @Override
    public void onConnectionSuspended(int cause) {
    }

    @SuppressLint("MissingPermission")
    public void onLocationResult(LocationResult locationResult) {
        Location location = locationResult.getLastLocation();
        if (location!=null) {
            makeUseOfNewLocation(location);
            // Only the first result switches to the no-power request; later results just update
            // the LiveData.
            if (!hasAccurateLocation) {
                hasAccurateLocation = true;
                if (googleApiClient.isConnected()) {
                    fusedLocationProviderClient.removeLocationUpdates((LocationCallback) this);
                    if (permissionUtils.locationPermissionIsGranted()) {
                        fusedLocationProviderClient.requestLocationUpdates(getNoPowerLocationRequest(), this, null);
                    }
                }
            }
        }
    }

    @Override
    public void onLocationAvailability(LocationAvailability locationAvailability){
    }

    /**
     * A successful connection triggers onConnected, which does the registering.
     */
    public void startListening() {
        if (!googleApiClient.isConnected()) {
            googleApiClient.connect();
        }
    }

    /**
     * Removes the callback before disconnecting; when not connected it does nothing.
     */
    public void stopListening() {
        if (googleApiClient.isConnected()) {
            fusedLocationProviderClient.removeLocationUpdates((LocationCallback) this);
            googleApiClient.disconnect();
        }
    }

}
