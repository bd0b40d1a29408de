/*
 * Runs a fused-location lookup for an activity. startListening stores the activity, builds and
 * connects a GoogleApiClient, prepares a high-accuracy request and asks for any missing location
 * permissions. When the client connects, onConnected either asks for permissions again or calls
 * fetchLastLocation, which reads the cached fix. A cached fix goes straight to the activity if it
 * implements LocationHandler.CurrentLocationCallback. With no cached fix, the code checks location
 * settings and subscribes to periodic updates, and onLocationChanged forwards each update the same
 * way. The activity, client and request are shared fields, so startListening must run before
 * fetchLastLocation.
 */
package com.evtetec.android.feature.address;

import android.Manifest;
import android.content.IntentSender;
import android.content.pm.PackageManager;
import android.location.Location;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.PendingResult;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.location.LocationListener;
import com.google.android.gms.location.LocationRequest;
import com.google.android.gms.location.LocationServices;
import com.google.android.gms.location.LocationSettingsRequest;
import com.google.android.gms.location.LocationSettingsResult;
import com.google.android.gms.location.LocationSettingsStatusCodes;

import java.util.ArrayList;
import nl.brisabex.android.chat.LocationHandler;
import nl.brisabex.android.datamodel.MpRequestCode;

public class LocationPermissionUtils implements GoogleApiClient.ConnectionCallbacks,
        GoogleApiClient.OnConnectionFailedListener, LocationListener, LocationHandler.CurrentLocationListener {

    /**
     * Set by startListening. It is the context for permission checks, client building and the
     * settings dialog, and it receives location results when it implements the callback interface.
     */
    private AppCompatActivity activity;
    /**
     * Both coarse and fine location are needed; requestPermissions asks only for the ones not yet
     * granted.
     */
    private final String[] permissionsRequired = new String[]{
            Manifest.permission.ACCESS_COARSE_LOCATION,
            Manifest.permission.ACCESS_FINE_LOCATION
    };

    private GoogleApiClient googleApiClient;
    private LocationRequest locationRequest;
    /**
     * Most recent fix, from getLastLocation or from an update; getLastLocation can return null
     * when no location is cached.
     */
    private Location lastLocation;

    @Override
    public void startListening(AppCompatActivity activity) {
        // Assigned first because the client builder and the permission checks that follow read
        // this field.
        this.activity = activity;

        // The client starts connecting before the permission prompt; the connection result arrives
        // later through onConnected.
        setupGoogleApiClient();
        setupLocationRequest();
        requestPermissions();
    }

    @Override
    public void stopListening() {
        // Removing updates needs a connected client, so a client that is still connecting is only
        // disconnected. Any exception here is swallowed.
        try {
            if (googleApiClient.isConnected()) {
                LocationServices.FusedLocationApi.removeLocationUpdates(googleApiClient, this);
                googleApiClient.disconnect();
            } else if (googleApiClient.isConnecting()) {
                googleApiClient.disconnect();
            }
        } catch (Exception ignored) {
        }
    }

    @Override
    public void fetchLastLocation() {
        // Both permissions must be granted; if either is missing the method returns without any
        // effect.
        if (ContextCompat.checkSelfPermission(activity, Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED &&
                ContextCompat.checkSelfPermission(activity,
                        Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED) {

            if (googleApiClient.isConnected()) {
                lastLocation = LocationServices.FusedLocationApi.getLastLocation(googleApiClient);
                handleLastLocation();
            } else {
                // The connection ends in onConnected, which calls this method again once the
                // permissions hold.
                connectGoogleApiClient();
            }
        }
    }

    @Override
    public void onConnected(@Nullable Bundle bundle) {
        // Permissions can change between startListening and the connection, so they are checked
        // again before the location is read.
        if (ContextCompat.checkSelfPermission(activity, Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED ||
                ContextCompat.checkSelfPermission(activity, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            requestPermissions();
        } else {
            fetchLastLocation();
        }
    }

    @Override
    public void onConnectionSuspended(int cause) {

    }

    @Override
    public void onConnectionFailed(@NonNull ConnectionResult connectionResult) {

    }

    @Override
    public void onLocationChanged(Location location) {
        // The fix is stored even when it is not forwarded to the activity.
        lastLocation = location;

        // Updates that arrive while the client is not connected are kept but not passed on.
        if (googleApiClient != null && googleApiClient.isConnected()) {
            if (activity instanceof LocationHandler.CurrentLocationCallback) {
                ((LocationHandler.CurrentLocationCallback) activity).setCurrentLocation(location);
            }
        }
    }

    private void setupGoogleApiClient() {
        // An existing client is reused, so a repeated startListening call does not register a
        // second set of callbacks.
        if (googleApiClient == null) {
            googleApiClient = new GoogleApiClient.Builder(activity)
                    .addConnectionCallbacks(this)
                    .addOnConnectionFailedListener(this)
                    .addApi(LocationServices.API)
                    .build();
        }

        connectGoogleApiClient();
    }

    private void connectGoogleApiClient() {
        try {
            // Exceptions from connect are swallowed; a normal outcome arrives through onConnected
            // or onConnectionFailed.
            if (!googleApiClient.isConnected()) {
                googleApiClient.connect();
            }
        } catch (Exception ignored) {
        }
    }

    private void setupLocationRequest() {
        locationRequest = new LocationRequest();
        // Asks for an update every 1000 ms and accepts them as often as every 500 ms, at the
        // highest accuracy.
        locationRequest.setInterval(1000);
        locationRequest.setFastestInterval(500);
        locationRequest.setPriority(LocationRequest.PRIORITY_HIGH_ACCURACY);
    }

    private void requestPermissions() {
        // Example: if only fine location is missing, this list holds that one permission and the
        // request array below has length 1.
        ArrayList<String> permissionsNotYetGranted = new ArrayList<>();
        for (String permission : permissionsRequired) {
            if (ContextCompat.checkSelfPermission(activity, permission) != PackageManager.PERMISSION_GRANTED) {
                permissionsNotYetGranted.add(permission);
            }
        }
        // When both permissions are already granted, no prompt is shown.
        if (permissionsNotYetGranted.size() > 0) {
            String[] request = new String[permissionsNotYetGranted.size()];
            for (int i = 0; i < permissionsNotYetGranted.size(); i++) {
                request[i] = permissionsNotYetGranted.get(i);
            }
            // 222 (MpRequestCode.PERMISSION_LOCATION_REQUEST_CODE) is the request code the activity
            // receives with the permission result.
            ActivityCompat.requestPermissions(activity, request, MpRequestCode.PERMISSION_LOCATION_REQUEST_CODE);
        }
    }

    private void handleLastLocation() {
        // No cached fix: ask the user to change location settings if needed, then subscribe to
        // updates that arrive in onLocationChanged.
        if (lastLocation == null) {
            setLocationSettingCallback();
            startLocationUpdates();
        } else {
            if (activity instanceof LocationHandler.CurrentLocationCallback) {
                ((LocationHandler.CurrentLocationCallback) activity).setCurrentLocation(
                        lastLocation);
            }
        }
    }

    private void setLocationSettingCallback() {
        LocationSettingsRequest.Builder builder = new LocationSettingsRequest.Builder().addLocationRequest(locationRequest);
        // setAlwaysShow makes the settings dialog appear without a "never" choice.
        builder.setAlwaysShow(true);

        PendingResult<LocationSettingsResult> locationResult =
                LocationServices.SettingsApi.checkLocationSettings(googleApiClient, builder.build());
        // The callback runs asynchronously, so handleLastLocation calls startLocationUpdates
        // before this settings check completes.
        locationResult.setResultCallback(locationSettingsResult -> {
            final Status status = locationSettingsResult.getStatus();

            switch (status.getStatusCode()) {
                // Only RESOLUTION_REQUIRED triggers a response. Every other status code is
                // ignored. 16 (MpRequestCode.REQUEST_CHECK_SETTINGS) is the request code the
                // activity receives with the result.
                case LocationSettingsStatusCodes.RESOLUTION_REQUIRED:
                    try {
                        status.startResolutionForResult(activity, MpRequestCode.REQUEST_CHECK_SETTINGS);
                    } catch (IntentSender.SendIntentException e) {
                    }
                    break;
            }
        });
    }

    protected void startLocationUpdates() {
        if (ContextCompat.checkSelfPermission(activity, Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED &&
                ContextCompat.checkSelfPermission(activity, Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED) {
            // Without a connected client, no updates are requested and the call has no effect.
            if (locationRequest != null && googleApiClient.isConnected()) {
                // The listener is removed first, so a repeated call does not register it twice.
                LocationServices.FusedLocationApi.removeLocationUpdates(googleApiClient, LocationPermissionUtils.this);
                LocationServices.FusedLocationApi.requestLocationUpdates(googleApiClient, locationRequest, LocationPermissionUtils.this);
            }
        } else {
            requestPermissions();
        }
    }
}
