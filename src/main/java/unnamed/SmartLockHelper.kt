/*
 * Offers a logged-out user a saved password login. It asks the device's credential store for a
 * password credential and hands any credential found to the login options dialog code.
 */
package unnamed

import androidx.fragment.app.FragmentActivity
import com.evtetec.android.base.settings.HzUserSettings
import com.google.android.gms.auth.api.credentials.CredentialRequest
import com.google.android.gms.auth.api.credentials.Credentials
import nl.brisabex.android.fragment.dialog.LoginOptionsDialogFragment

/**
 * Logs a logged-out user in with a password that the device's credential store holds for the app.
 */
class SmartLockHelper(private val hzUserSettings: HzUserSettings) {

    fun trySmartLock(activity: FragmentActivity) {
        if (hzUserSettings.isUserLoggedIn()) {
            return
        }
        val request = CredentialRequest.Builder()
            .setPasswordLoginSupported(true)
            .build()
        // The request runs asynchronously and has no failure listener, so a failure or an empty
        // response does nothing. The activity is checked for finishing only when a result arrives.
        Credentials.getClient(activity).request(request).addOnSuccessListener { response ->
            response.credential?.let { credential ->
                if (!activity.isFinishing) {
                    LoginOptionsDialogFragment.onCredentialRetrieved(credential, null, activity)
                }
            }
        }
    }
}
