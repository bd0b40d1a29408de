package nl.brisabex.android.utils;

import android.Manifest;
import android.content.pm.PackageManager;

import androidx.core.content.ContextCompat;

import nl.brisabex.android.MpApplication;

public class PermissionUtils {

    public PermissionUtils() {
    }

    /**
     * Checks whether application has the permission to access location
     *
     * @return boolean
     */
    public static boolean checkLocationPermission() {
        // Only the fine location permission counts, so a grant of coarse location alone returns
        // false.
        return hasPermission(Manifest.permission.ACCESS_FINE_LOCATION);
    }


    /**
     * Checks whether the given permission is granted
     *
     * @return boolean
     */
    public static boolean hasPermission(String permission) {
        int permissionGranted = PackageManager.PERMISSION_GRANTED;
        // Uses the application context, so this works without an Activity. It only reads the grant
        // state and never asks the user.
        int result = ContextCompat.checkSelfPermission(MpApplication.getAppContext(), permission);

        return result == permissionGranted;
    }
}
