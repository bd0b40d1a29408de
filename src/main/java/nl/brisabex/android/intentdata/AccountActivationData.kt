/*
 * Turns an activation deep-link URI into a serializable pair of user id and activation code, and
 * packs that pair into a Bundle under BUNDLE_TAG for passing between components. fromUri returns
 * null when either parameter is missing or blank, so callers must handle null before calling
 * toBundle.
 */
package nl.brisabex.android.intentdata

import android.net.Uri
import android.os.Bundle
import com.evtetec.android.base.BaseApplication
import java.io.Serializable
import java.io.UnsupportedEncodingException
import java.net.URLDecoder
import timber.log.Timber

data class AccountActivationData(
    val userId: String, val activationCode: String
) : Serializable {

    companion object {
        const val BUNDLE_TAG = "nl.brisabex.android.intentdata.AccountActivationData"

        private const val USER_ID = "userId"
        private const val ACTIVATION_CODE = "activationCode"

        @JvmStatic
        fun fromUri(uri: Uri): AccountActivationData? {
            return try {
                // Debug builds URL-decode the incoming URI before reading its query parameters
                val decodedUri = Uri.parse(
                    if (BaseApplication.isDebug) URLDecoder.decode(
                        uri.toString(),
                        "UTF-8"
                    ) else uri.toString()
                )
                // A missing parameter becomes an empty string, which the blank check rejects; for
                // example, a URI with only ?userId=42 yields null.
                val userId = decodedUri.getQueryParameter(USER_ID) ?: ""
                val confirmationCode = decodedUri.getQueryParameter(ACTIVATION_CODE) ?: ""

                if (userId.isNotBlank() && confirmationCode.isNotBlank()) {
                    AccountActivationData(userId, confirmationCode)
                } else null
            } catch (e: UnsupportedEncodingException) {
                // Only a decoding failure is caught here; it is logged and handled the same way as
                // invalid input.
                Timber.e(e)
                null
            }
        }
    }

    fun toBundle(): Bundle {
        val bundle = Bundle()
        bundle.putSerializable(BUNDLE_TAG, this)
        return bundle
    }
}
