/*
 * Wraps one private SharedPreferences file named "settings" in typed getters and setters for
 * counters, toggles, timestamps, per-version flags and generated ids. Each read and write goes
 * through settingsPrefs(), which asks the Context for the file on every call, so instances cache
 * nothing and any number of them see the same data. Writes end in apply(): the in-memory value
 * changes at once and the disk write follows later. The two generated ids are created and stored
 * on first read, then returned unchanged.
 */
package com.evtetec.android.base.settings

import android.content.Context
import android.content.SharedPreferences
import com.evtetec.android.base.BaseApplication
import java.security.MessageDigest
import java.util.UUID

open class HzSettings(private val context: Context) {

    companion object {
        const val SETTINGS_KEY = "settings"

        @Deprecated(
            "Legacy only, try getting an instance through injection",
            ReplaceWith(
                expression = "HzSettings(context)",
                imports = ["com.evtetec.android.base.settings.HzSettings"]
            )
        )
        @JvmOverloads
        fun getInstance(context: Context = BaseApplication.getAppContext()): HzSettings = HzSettings(context)
    }

    private val USER_LOGGED_OUT_MANUALLY = "USER_LOGGED_OUT_MANUALLY"
    private val KEY_FOR_ENCRYPTION = "KEY_FOR_ENCRYPTION"
    private val LAST_KNOWN_NOTIFICATION_PERMISSION = "LAST_KNOWN_NOTIFICATION_PERMISSION"
    private val UPDATE_RECOMMENDATION_SHOWN_KEY = "update_recommendation_shown_"
    private val SYI_AD_PHONE_NUMBER_SETTING = "syi_ad_phone_number_setting"
    private val LATEST_CAMERA_FILE_NAME = "latest_camera_fileName"
    private val TIMESTAMP_2FA_WALL_PROMPT = "last_2fa_wall_prompt_time"
    private val APP_STATUS_LAST_RETRIEVED = "app_status_last_retrieved"
    private val UNIQUE_SESSION_ID = "unique_session_id"

    fun getCountForKey(key: String): Int = settingsPrefs().getInt(key, 0)

    fun getLongCountForKey(key: String): Long = settingsPrefs().getLong(key, 0)

    /**
     * A missing key counts as 0: a stored 3 plus increment 2 stores 5, and an absent key plus 2
     * stores 2.
     */
    fun incrementCountForKey(key: String, increment: Int) = set(key, getCountForKey(key) + increment)

    var appStatusLastRetrieved: Long
        get() = settingsPrefs().getLong(APP_STATUS_LAST_RETRIEVED, 0)
        set(value) = set(APP_STATUS_LAST_RETRIEVED, value)

    /**
     * A random id made on first read and kept for the install.
     */
    val uniqueSessionId: String
        get() = settingsPrefs().getString(UNIQUE_SESSION_ID, null)
            ?: UUID.randomUUID().toString().also { set(UNIQUE_SESSION_ID, it) }

    /**
     * Hashes the UTF-8 bytes of uniqueSessionId and prints each of the 32 digest bytes as two
     * lowercase hex digits, giving 64 characters; a byte of -1 prints as "ff".
     */
    val uniqueSessionIdSha256: String
        get() = MessageDigest.getInstance("SHA-256").digest(uniqueSessionId.toByteArray())
            .joinToString("") { "%02x".format(it) }

    fun getLast2FAWallPromptTime(): Long = settingsPrefs().getLong(TIMESTAMP_2FA_WALL_PROMPT, 0)

    /**
     * Three states: null when never recorded, otherwise the stored flag; the default true is never
     * reached because presence is checked first.
     */
    fun getLastKnownAppNotificationStatus(): Boolean? {
        return if (!settingsPrefs().contains(LAST_KNOWN_NOTIFICATION_PERMISSION)) {
            null
        } else {
            settingsPrefs().getBoolean(LAST_KNOWN_NOTIFICATION_PERMISSION, true)
        }
    }

    fun getLatestCameraFileName(): String? = settingsPrefs().getString(LATEST_CAMERA_FILE_NAME, "")

    fun getSYIAdPhoneNumberSetting(): Boolean = settingsPrefs().getBoolean(SYI_AD_PHONE_NUMBER_SETTING, false)

    /**
     * A null from the preferences becomes an empty set, so callers never get null.
     */
    protected fun getStringSet(key: String?, defValue: Set<String>?): Set<String> = settingsPrefs().getStringSet(key, defValue) ?: emptySet()

    fun getToggleForKey(key: String, defaultVal: Boolean): Boolean = settingsPrefs().getBoolean(key, defaultVal)

    /**
     * The key carries the version, so version 42 reads "update_recommendation_shown_42" and each
     * new version starts unset.
     */
    fun hasInAppRecommendationShownForVersion(versionCode: Long): Boolean {
        return settingsPrefs().getBoolean(UPDATE_RECOMMENDATION_SHOWN_KEY + versionCode, false)
    }

    /**
     * Only presence counts: after setSYIAdPhoneNumberSetting(false) this is true even though
     * getSYIAdPhoneNumberSetting() is false.
     */
    fun isWhatsAppOnBoardingCompleted(): Boolean = settingsPrefs().contains(SYI_AD_PHONE_NUMBER_SETTING)

    fun remove(key: String) = settingsPrefs().edit().remove(key).apply()

    protected fun set(key: String?, value: Set<String>?) = settingsPrefs().edit().putStringSet(key, value).apply()

    /**
     * The Int and Boolean overloads are not public; outside callers go through setCountForKey and
     * setToggleForKey.
     */
    internal fun set(key: String, value: Int) = settingsPrefs().edit().putInt(key, value).apply()

    fun set(key: String, value: Long) = settingsPrefs().edit().putLong(key, value).apply()

    private fun set(key: String, value: Boolean) = settingsPrefs().edit().putBoolean(key, value).apply()

    /**
     * A null value removes the key, so later reads return their defaults.
     */
    fun set(key: String, value: String?) = settingsPrefs().edit().putString(key, value).apply()

    fun setCountForKey(key: String, count: Int) = set(key, count)

    fun setHasUserLoggedOutManually(hasLoggedOutManually: Boolean) = set(USER_LOGGED_OUT_MANUALLY, hasLoggedOutManually)

    /**
     * The key this installation encrypts stored search input with, made on first use.
     */
    fun getKeyForEncryption(): String =
        settingsPrefs().getString(KEY_FOR_ENCRYPTION, null)
            ?: java.util.UUID.randomUUID().toString().also { settingsPrefs().edit().putString(KEY_FOR_ENCRYPTION, it).apply() }

    fun setLast2FAWallPromptTime(timeStamp: Long) = set(TIMESTAMP_2FA_WALL_PROMPT, timeStamp)

    fun setLastKnownAppNotificationStatus(isEnabled: Boolean) = set(LAST_KNOWN_NOTIFICATION_PERMISSION, isEnabled)

    fun setLatestCameraFileName(fileName: String) = set(LATEST_CAMERA_FILE_NAME, fileName)

    fun setSYIAdPhoneNumberSetting(on: Boolean) = set(SYI_AD_PHONE_NUMBER_SETTING, on)

    fun setToggleForKey(key: String, toggle: Boolean) = set(key, toggle)

    /**
     * SETTINGS_KEY names the same file that HzUserSettings also writes its name, activation date
     * and SYI postcode into.
     */
    fun settingsPrefs(): SharedPreferences = context.getSharedPreferences(SETTINGS_KEY, Context.MODE_PRIVATE)

    fun userDoesNotWantToUpdateVersion(versionCode: Long) = set(UPDATE_RECOMMENDATION_SHOWN_KEY + versionCode, true)

}
