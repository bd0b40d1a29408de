/*
 * Gathers the current user's identity, locale, postcode and several flags in one object,
 * forwarding each read and write to the two injected settings stores or to the MpApplication and
 * MpDataModel singletons. Every property has a custom getter, so each access queries its source
 * again and nothing is stored here.
 */
package com.evtetec.android.features.syi

import android.util.Base64

import com.evtetec.android.base.OpenForTesting
import com.evtetec.android.base.settings.HzSettings
import com.evtetec.android.base.settings.HzUserSettings
import com.evtetec.android.core.utils.ByteArrayUtils

import java.util.UUID

import nl.brisabex.android.MpApplication
import nl.brisabex.android.datamodel.MpDataModel

@OpenForTesting
open class Syi2Settings(
    private val hzSettings: HzSettings,
    private val hzUserSettings: HzUserSettings,
) {
    /**
     * The id of the current user.
     */
    val userId: String?
        get() = hzUserSettings.getCurrentUserId()

    /**
     * The email of the current user.
     */
    val email: String?
        get() = hzUserSettings.getCurrentUserEmail()

    val userName: String?
        get() = hzUserSettings.getCurrentUserName()

    /**
     * A null id and an empty id both give false, while any non-empty id, even whitespace, counts
     * as logged in.
     */
    val isUserLoggedIn: Boolean
        get() = hzUserSettings.getCurrentUserId()?.isNotEmpty() ?: false

    val postCode: String?
        get() = hzUserSettings.getPostcodeForSyi()

    val currentEncryptedUserId: String?
        get() = hzUserSettings.getCurrentEncryptedUserId()

    val mainLocale: String
        get() = MpApplication.getInstance().localeAsString

    val secondLocale: String
        get() = MpApplication.getInstance().altLocaleAsString

    var sYIAdPhoneNumberSetting: Boolean
        get() = hzSettings.getSYIAdPhoneNumberSetting()
        set(on) {
            hzSettings.setSYIAdPhoneNumberSetting(on)
        }

    /**
     * Writes through a separate hzUserSettings setter from the getter that postCode reads.
     */
    fun setPostcode(postcode: String?) {
        hzUserSettings.setPostcodeFromSyi(postcode)
    }

    val isBarcodesDisabled: Boolean
        get() = MpApplication.getAbbaTestController().isBarcodesDisabled()

    /**
     * Null when MpDataModel has no current user.
     */
    val phoneNumber: String?
        get() = MpDataModel.getInstance().currentUser?.phone

    val isWhatsAppOnBoardingCompleted: Boolean
        get() = hzSettings.isWhatsAppOnBoardingCompleted()

    /**
     * Each call encodes a fresh random UUID's bytes as URL-safe Base64 without padding or line
     * breaks, so 16 bytes would give 22 characters.
     */
    fun newSessionId() = Base64.encodeToString(ByteArrayUtils.getBytes(UUID.randomUUID()), Base64.URL_SAFE or Base64.NO_PADDING or Base64.NO_WRAP)
}
