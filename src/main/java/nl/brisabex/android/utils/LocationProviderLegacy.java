/*
 * Tracks the device location through the platform LocationManager and publishes it as LiveData.
 * Construction gets the manager, records whether a GPS provider exists, seeds the value from the
 * last known fix, and then registers for updates. Later fixes arrive through the listener, which
 * unregisters itself once a recent GPS fix comes in.
 */
package nl.brisabex.android.utils;

import android.annotation.SuppressLint;
import android.content.Context;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;
import android.util.Log;

import androidx.annotation.NonNull;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import nl.brisabex.android.utils.PermissionUtils;
import nl.brisabex.android.location.LocationProvider;

import java.util.List;

import nl.brisabex.android.MpApplication;

public class LocationProviderLegacy implements LocationProvider {

    /**
     * 1000 * 60 * 60 * 24 = 86,400,000 ms; the listener ignores fixes older than this.
     */
    private static final long MAX_LOCATION_AGE = 1000 * 60 * 60 * 24;  // 24 hours

    private LocationManager locationManager;
    private boolean deviceHasGps;
    private MutableLiveData<Location> locationMutableLiveData = new MutableLiveData<>(null);

    private PermissionUtils permissionUtils = new PermissionUtils(MpApplication.getAppContext());

    public LocationProviderLegacy(Context ctx) {
        initListeners(ctx);
    }

    private void initListeners(Context ctx) {
        locationManager = (LocationManager) ctx.getSystemService(Context.LOCATION_SERVICE);
        List<String> allProviders = locationManager.getAllProviders();
        if (allProviders.contains(LocationManager.GPS_PROVIDER)) {
            deviceHasGps = true;
        }
        determineLastKnownLocation(ctx);
        startListening();
    }

    private final LocationListener locationListener = new LocationListener() {
        public void onLocationChanged(Location location) {
            // Age is measured from the fix's own timestamp, so a fix that a provider hands back
            // when it is over 24 hours old is dropped.
            if ((location != null) && ((System.currentTimeMillis() - location.getTime()) <= MAX_LOCATION_AGE)) {
                makeUseOfNewLocation(location);
                // Only a GPS fix younger than 300000 ms (5 minutes) ends updates; network fixes
                // leave the listener registered.
                if (LocationManager.GPS_PROVIDER.equals(location.getProvider())
                        && (System.currentTimeMillis() - location.getTime()) < 300000) {
                    // stop receiving updates once a GPS location fix was received
                    stopListening();
                }
            }
        }

        public void onStatusChanged(String provider, int status, Bundle extras) {
            Log.d("MpApp", String.format(" %s status changed, status: %d", provider, status));
        }

        public void onProviderEnabled(String provider) {
            Log.d("MpApp", String.format(" %s enabled", provider));
        }

        public void onProviderDisabled(String provider) {
            Log.d("MpApp", String.format(" %s disabled", provider));
        }
    };

    private void makeUseOfNewLocation(Location location) {
        locationMutableLiveData.setValue(location);
    }

    /**
     * Tries the GPS provider first when the device has one and permission is granted, then falls
     * back to the network provider; errors from either are logged and skipped. The LiveData is set
     * even when both return null, which clears any earlier value.
     */
    @SuppressLint("MissingPermission")
    public void determineLastKnownLocation(@NonNull Context context) {
        Location lastLocation = null;
        if (deviceHasGps && permissionUtils.locationPermissionIsGranted()) {
            try {
                lastLocation = locationManager.getLastKnownLocation(LocationManager.GPS_PROVIDER);
            } catch (Exception e) {
                Log.e("MpApp", "Device has broken gps module. Going to continue while ignoring gps");
            }
        }
        if (lastLocation == null) {
            try {
                lastLocation = locationManager.getLastKnownLocation(LocationManager.NETWORK_PROVIDER);
            } catch (Exception e) {
                Log.e("MpApp", "Device has broken network module. Going to continue while ignoring network");
            }
        }

        locationMutableLiveData.setValue(lastLocation);
    }

    @Override
    public Location getLocation() {
        return locationMutableLiveData.getValue();
    }

    @NonNull
    @Override
    public LiveData<Location> getLocationLiveData() {
        return locationMutableLiveData;
    }

    /**
     * Registers with only one provider: network when it is enabled and permission is granted,
     * otherwise GPS if the device has it. Both ask for at most one update every 120000 ms (2
     * minutes), with a minimum move of 500 m for network and 100 m for GPS.
     */
    @SuppressLint("MissingPermission")
    public void startListening() {
        if (locationManager.isProviderEnabled(LocationManager.NETWORK_PROVIDER) && permissionUtils.locationPermissionIsGranted()) {
            try {
                locationManager.requestLocationUpdates(LocationManager.NETWORK_PROVIDER, 2 * 1000 * 60, 500, locationListener);
            } catch (Exception e) {
                Log.e("MpApp", "Device has broken network module. Going to continue while ignoring network");
            }
        } else {
            if (deviceHasGps) {
                try {
                    locationManager.requestLocationUpdates(LocationManager.GPS_PROVIDER, 2 * 1000 * 60, 100, locationListener);
                } catch (Exception e) {
                    Log.e("MpApp", "Device has broken gps module. Going to continue while ignoring gps");
                }
            }
        }
    }

    /**
     * Without location permission nothing is unregistered.
     */
    public void stopListening() {
        if (permissionUtils.locationPermissionIsGranted()) {
            locationManager.removeUpdates(locationListener);
        }
    }
}
