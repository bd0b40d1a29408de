/*
 * Stores app settings in one private SharedPreferences file named by SETTINGS_KEY: the chosen
 * language, per-version update prompt flags, the last seen notification permission, a manual
 * logout flag and arbitrary boolean toggles. Getters read from the file directly, and every write
 * goes through a typed set overload that opens a fresh editor and commits with apply(), which is
 * asynchronous. Most members take the context from BaseApplication.getAppContext(), so that must
 * be ready before they run; getSelectedLanguage uses the caller's context instead.
 */
package com.evtetec.android.base

import android.content.Context
import android.content.SharedPreferences

class HzSettings {

    private val SETTINGS_KEY = "settings"
    private val SELECTED_LANGUAGE = "locale_helper_selected_language"
    private val USER_LOGGED_OUT_MANUALLY = "USER_LOGGED_OUT_MANUALLY"
    private val LAST_KNOWN_NOTIFICATION_PERMISSION = "LAST_KNOWN_NOTIFICATION_PERMISSION"
    /**
     * Used as a prefix with the version appended, so each version has its own flag, e.g. version
     * 42 gives "update_recommendation_shown_42".
     */
    private val UPDATE_RECOMMENDATION_SHOWN_KEY = "update_recommendation_shown_"


    private fun settingsPrefs(context: Context): SharedPreferences =
        context.getSharedPreferences(SETTINGS_KEY, Context.MODE_PRIVATE)

    private fun settingsPrefs(): SharedPreferences =
        BaseApplication.getAppContext().getSharedPreferences(SETTINGS_KEY, Context.MODE_PRIVATE)

    fun getSelectedLanguage(context: Context): String {
        val defaultLocale = context.getString(R.string.localeLanguage)
        // When no language has been saved, the localeLanguage string resource is returned instead.
        return settingsPrefs(context).getString(SELECTED_LANGUAGE, defaultLocale)!!
    }

    fun hasInAppRecommendationShownForVersion(version: Long): Boolean {
        return settingsPrefs().getBoolean("$UPDATE_RECOMMENDATION_SHOWN_KEY$version", false)
    }

    /**
     * Sets the per-version flag to true, so hasInAppRecommendationShownForVersion returns true for
     * that version from then on.
     */
    fun userDoesNotWantToUpdateVersion(version: Long) =
        set("$UPDATE_RECOMMENDATION_SHOWN_KEY$version", true)

    /**
     * The contains check tells "never recorded" (null) apart from a stored false; the true default
     * below is only reached when the key exists.
     */
    fun getLastKnownAppNotificationStatus(): Boolean? = if (!settingsPrefs().contains(LAST_KNOWN_NOTIFICATION_PERMISSION))
        null
    else
        settingsPrefs().getBoolean(LAST_KNOWN_NOTIFICATION_PERMISSION, true)

    fun setLastKnownAppNotificationStatus(state:Boolean)=  set(LAST_KNOWN_NOTIFICATION_PERMISSION, state)

    fun setHasUserLoggedOutManually(value: Boolean) = set(USER_LOGGED_OUT_MANUALLY, value)


    /**
     * This is the only public set overload; the others are private and used by the named setters.
     */
    fun set(key: String?, value: Set<String>?) {
        settingsPrefs().edit().putStringSet(key, value).apply()
    }

    private fun set(key: String, value: Int) {
        settingsPrefs().edit().putInt(key, value).apply()
    }

    private fun set(key: String, value: String) {
        settingsPrefs().edit().putString(key, value).apply()
    }

    private fun set(key: String, value: Long) {
        settingsPrefs().edit().putLong(key, value).apply()
    }

    private fun set(key: String, value: Boolean) {
        settingsPrefs().edit().putBoolean(key, value).apply()
    }

    /**
     * Any key is accepted, so a caller can read a key that is also used by the named settings in
     * this file.
     */
    fun getToggleForKey(key: String, defaultVal: Boolean): Boolean {
        return settingsPrefs().getBoolean(key, defaultVal)
    }

    fun setToggleForKey(key: String, toggle: Boolean) {
        set(key, toggle)
    }

    companion object {
        private val hzSettings: HzSettings = HzSettings()

        @Deprecated(message = "Legacy only, try getting an instance through injection")
        fun getInstance() = hzSettings
    }
}
