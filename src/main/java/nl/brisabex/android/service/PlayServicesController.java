package nl.brisabex.android.service;

import android.app.Activity;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GooglePlayServicesUtil;

import nl.brisabex.android.MpApplication;

public class PlayServicesController {

    private static final int PLAY_SERVICES_RESOLUTION_REQUEST = 9000;


    /**
     * Check for Google Play Services to be available.
     * If the problem is user recoverable and the dialog is not suppressed, shows the
     * Google Play Services error dialog on the last resumed Activity.
     *
     * @param suppressDialog True: no dialog is shown.
     *                       False: an error dialog is shown for a user recoverable error.
     *
     * @return true if Google Play Services are available
     */
    public static boolean checkGooglePlayServicesAvailability(boolean suppressDialog) {
        final int errorCode = GooglePlayServicesUtil.isGooglePlayServicesAvailable(MpApplication.getAppContext());

        // Any result other than SUCCESS returns false, whether or not a dialog is shown.
        if (errorCode != ConnectionResult.SUCCESS) {
            if (GooglePlayServicesUtil.isUserRecoverableError(errorCode) && !suppressDialog) {
                // The dialog is hosted by the last resumed activity. The request code 9000 comes
                // back to that activity's onActivityResult.
                // Callers may run on a worker thread, so the dialog is made on the activity's UI thread.
                final Activity activity = MpApplication.getInstance().lastResumedActivity;
                if (activity != null) {
                    activity.runOnUiThread(() -> GooglePlayServicesUtil.getErrorDialog(errorCode, activity, PLAY_SERVICES_RESOLUTION_REQUEST).show());
                }
            }

            return false;
        } else {
            return true;
        }
    }

}
