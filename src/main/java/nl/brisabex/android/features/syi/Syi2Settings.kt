/*
 * Gives the SYI feature narrow access to app-wide state: the current user's identity and contact
 * data, locales, the SYI postcode and an AB test flag, read from MpSettings, the application
 * instance and the data model. Besides setPostcode, which writes the postcode back, its only other
 * logic is creating session ids and the login check.
 */
package nl.brisabex.android.features.syi

import android.util.Base64

import com.evtetec.android.core.utils.getBytes

import java.util.UUID

import nl.brisabex.android.MpApplication
import nl.brisabex.android.OpenForTesting
import nl.brisabex.android.datamodel.MpDataModel
import nl.brisabex.android.datamodel.MpSettings

@OpenForTesting
class Syi2Settings {
    fun getEmail(): String? = MpSettings.getCurrentUserEmail()

    fun getCurrentEncryptedUserId(): String? = MpSettings.getCurrentEncryptedUserId()

    fun getMainLocale(): String = MpApplication.getInstance().localeAsString

    fun getSecondLocale(): String = MpApplication.getInstance().altLocaleAsString

    val phoneNumber: String?
        get() = MpDataModel.getInstance().currentUser?.phone

    /**
     * Return postcode, if available, from the current [MpSettings].
     */
    fun getPostCode(): String? = MpSettings.getPostcodeForSyi()?.toString()

    fun getUserId(): String? = MpSettings.getCurrentUserId()

    fun getUserName(): String? = MpSettings.getCurrentUserName()

    /**
     * False when the user id is null or empty.
     */
    fun isUserLoggedIn(): Boolean = MpSettings.getCurrentUserId()?.isNotEmpty() == true

    /**
     * Encodes the random UUID's bytes as URL-safe Base64 on one line and without padding, so the
     * id can go into URLs without further escaping.
     */
    fun newSessionId(): String {
        val id = UUID.randomUUID()
        return Base64.encodeToString(id.getBytes(), Base64.URL_SAFE or Base64.NO_WRAP or Base64.NO_PADDING)
    }

    fun setPostcode(postcode: String?) = MpSettings.setPostcodeFromSyi(postcode)

    fun isBarcodesDisabled() = MpApplication.getAbbaTestController().isBarcodesDisabled
}
