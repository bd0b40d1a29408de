/*
 * Reports whether Google Play services can be used. When the failure is one the user can fix and
 * error handling is enabled, it shows the resolution dialog over the last resumed activity.
 */
package unnamed

import android.app.Activity
import android.content.Context

import com.google.android.gms.common.ConnectionResult
import com.google.android.gms.common.GoogleApiAvailability
import com.evtetec.android.base.BaseApplication

object GooglePlayServicesChecker {

    fun checkGooglePlayServicesAvailability(appContext: Context, disableErrorHandling: Boolean): Boolean {
        val googleApiAvailability = GoogleApiAvailability.getInstance()
        val connectionStatusCode = googleApiAvailability.isGooglePlayServicesAvailable(appContext)
        if (connectionStatusCode != ConnectionResult.SUCCESS) {
            if (GoogleApiAvailability.getInstance().isUserResolvableError(connectionStatusCode)) {
                if (!disableErrorHandling) {
                    // The cast requires appContext to be a BaseApplication, and any other context
                    // throws ClassCastException.
                    val alertDialog = googleApiAvailability.getErrorDialog(
                        (appContext as BaseApplication).lastResumedActivity as Activity,
                        connectionStatusCode,
                        // request code for the resolution dialog
                        9000,
                    )
                    // getErrorDialog can return null, and then no dialog is shown.
                    alertDialog?.show()
                }
            }

            // Every non-success code returns false, whether or not a dialog was shown.
            return false
        }

        return true
    }
}
