/*
 * Keeps the logged-in user's identity in two private files: id, encrypted id, email and profile
 * postcode in the "oauth_login_token" file, and name, activation date and SYI postcode in the
 * inherited "settings" file. Companion fields mirror id, encrypted id, email and name in memory
 * for the whole process, shared by every instance. Getters for id, email and name prefer a
 * non-empty in-memory value and fall back to the file. userIdLiveData watches the stored id, so
 * writing or removing it reaches observers of isUserLoggedInLiveData.
 */
package com.evtetec.android.base.settings

import android.content.Context
import android.content.SharedPreferences
import androidx.lifecycle.LiveData
import androidx.lifecycle.map

class HzUserSettings(private val context: Context) : HzSettings(context) {

    companion object {
        private const val OAUTH_KEY = "oauth_login_token"

        private const val USER_ID = "user_id"
        private const val ENCRYPTED_USER_ID = "encrypted_user_id"
        private const val USER_EMAIL = "user_email"
        private const val USER_NAME = "user_name"
        private const val ACCOUNT_ACTIVATION_DATE = "account_activation_date_as_string"
        private const val POSTCODE_FROM_PROFILE = "postcode_from_profile"

        private const val POSTCODE_FROM_SYI = "postcode_from_syi"

        var currentUserId: String? = null
        @JvmStatic
        var currentUserIdLiveData: LiveData<String>? = null
        var currentUserEmail: String? = null
        var currentUserName: String? = null
        @JvmStatic
        var encryptedUserId: String? = null

        @JvmStatic
        fun setDebugCurrentUserName(userName: String?) {
            currentUserName = userName
        }

        @JvmStatic
        fun setDebugCurrentUserId(userId: String?) {
            currentUserId = userId
        }
    }

    /**
     * Created on first use; emits "" when no id is stored, since the default is "", and emits
     * again whenever USER_ID is written or removed.
     */
    val userIdLiveData by lazy { LiveSharedStringPreference(userSettingsPrefs(), USER_ID) }

    /** Whether a user is logged in, following the stored user id. */
    val isUserLoggedInLiveData: LiveData<Boolean> by lazy { userIdLiveData.map { !it.isNullOrEmpty() } }

    private fun getPostcodeFromProfile(): String? = userSettingsPrefs().getString(POSTCODE_FROM_PROFILE, null)

    private fun setCurrentLoginInfo(userId: String?, encryptedUserId: String?, email: String?, name: String?) {
        currentUserId = userId
        // Qualified because the parameter of the same name shadows the companion field; a bare
        // assignment would target the parameter and not compile.
        Companion.encryptedUserId = encryptedUserId
        currentUserEmail = email
        currentUserName = name
        currentUserIdLiveData = userIdLiveData
    }

    /**
     * Writes to the inherited "settings" file, not the oauth file; a null value removes the key.
     */
    private fun setWithSettingKey(key: String, value: String?) {
        settingsPrefs().edit().run {
            putString(key, value)
            apply()
        }
    }

    private fun userSettingsPrefs(): SharedPreferences = context.getSharedPreferences(OAUTH_KEY, Context.MODE_PRIVATE)

    /**
     * Removing USER_ID here also makes userIdLiveData emit "", so isUserLoggedInLiveData turns
     * false.
     */
    fun discardUserInfo() {
        currentUserId = null
        currentUserEmail = null
        currentUserName = null

        userSettingsPrefs().edit().run {
            remove(USER_ID)
            remove(ENCRYPTED_USER_ID)
            remove(USER_EMAIL)
            remove(POSTCODE_FROM_PROFILE)
            apply()
        }

        settingsPrefs().edit().run {
            remove(ACCOUNT_ACTIVATION_DATE)
            remove(POSTCODE_FROM_SYI)
            remove(USER_NAME)
            apply()
        }
    }

    fun getCurrentEncryptedUserId(): String? = userSettingsPrefs().getString(ENCRYPTED_USER_ID, null)

    fun getCurrentUserAccountConfirmationDate(): String = settingsPrefs().getString(ACCOUNT_ACTIVATION_DATE, "") ?: ""

    fun getCurrentUserEmail(): String? {
        return if (!currentUserEmail.isNullOrEmpty()) {
            currentUserEmail
        } else {
            userSettingsPrefs().getString(USER_EMAIL, null)
        }
    }

    /**
     * After discardUserInfo the field is null and USER_ID is gone, so this returns null and
     * isUserLoggedIn() is false.
     */
    fun getCurrentUserId(): String? {
        return if (!currentUserId.isNullOrEmpty()) {
            currentUserId
        } else {
            userSettingsPrefs().getString(USER_ID, null)
        }
    }

    fun getCurrentUserName(): String {
        return if (!currentUserName.isNullOrEmpty()) {
            currentUserName!!
        } else {
            settingsPrefs().getString(USER_NAME, "") ?: ""
        }
    }

    /**
     * The profile postcode is only the default, so a stored SYI postcode wins;
     * setPostcodeFromSyi(null) removes the SYI key and brings the profile fallback back.
     */
    fun getPostcodeForSyi(): String? = settingsPrefs().getString(POSTCODE_FROM_SYI, getPostcodeFromProfile())

    fun isUserLoggedIn(): Boolean {
        return !getCurrentUserId().isNullOrEmpty()
    }

    /**
     * Each getter prefers the in-memory field, so fields already set keep their values and only
     * null or empty ones are filled from the files.
     */
    fun restoreUser() {
        setCurrentLoginInfo(getCurrentUserId(), getCurrentEncryptedUserId(), getCurrentUserEmail(), getCurrentUserName())
    }

    fun setCurrentUserActivationDate(currentUserAccountConfirmationDate: String) =
        setWithSettingKey(ACCOUNT_ACTIVATION_DATE, currentUserAccountConfirmationDate)

    fun setPostcodeFromSyi(postcode: String?) = setWithSettingKey(POSTCODE_FROM_SYI, postcode)

    /**
     * Empty id, email and encrypted id, and a null or empty postcode, remove their keys instead of
     * storing "". Name and activation date go to the settings file in their own applies first; the
     * oauth edits land in one apply, and the companion fields are set last.
     */
    fun storeUserLoginInfo(userId: String, encryptedUserId: String, userName: String, userEmail: String, postCode: String?, userActivationDate: String) {
        val userEditor = userSettingsPrefs().edit()
        setWithSettingKey(USER_NAME, userName)
        setCurrentUserActivationDate(userActivationDate)

        if (!postCode.isNullOrEmpty()) {
            userEditor.putString(POSTCODE_FROM_PROFILE, postCode)
        } else {
            userEditor.remove(POSTCODE_FROM_PROFILE)
        }

        if (userEmail.isNotEmpty()) {
            userEditor.putString(USER_EMAIL, userEmail)
        } else {
            userEditor.remove(USER_EMAIL)
        }

        if (encryptedUserId.isNotEmpty()) {
            userEditor.putString(ENCRYPTED_USER_ID, encryptedUserId)
        } else {
            userEditor.remove(ENCRYPTED_USER_ID)
        }

        if (userId.isNotEmpty()) {
            userEditor.putString(USER_ID, userId)
        } else {
            userEditor.remove(USER_ID)
        }

        userEditor.apply()

        setCurrentLoginInfo(userId, encryptedUserId, userEmail, userName)
    }
}
