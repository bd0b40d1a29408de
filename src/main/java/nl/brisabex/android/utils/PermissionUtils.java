package nl.brisabex.android.utils;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;

import androidx.core.content.ContextCompat;

import nl.brisabex.android.MpApplication;

public class PermissionUtils {

    private Context context;

    public PermissionUtils() {
    }

    public PermissionUtils(Context context) {
        this.context = context;
    }

    /**
     * True when either the fine or the coarse location permission is granted to this instance's context.
     */
    public boolean locationPermissionIsGranted() {
        return ContextCompat.checkSelfPermission(context, Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED
                || ContextCompat.checkSelfPermission(context, Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED;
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
