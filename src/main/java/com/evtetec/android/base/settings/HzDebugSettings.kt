package com.evtetec.android.base.settings

import androidx.lifecycle.LiveData

import com.evtetec.android.base.BaseApplication
import com.evtetec.android.base.R
import com.evtetec.android.base.StringProvider

/**
 * The defaults bind to the app-wide settings instance and string provider; pass others in tests.
 */
class HzDebugSettings(
    val hzSettings: HzSettings = HzSettings.getInstance(),
    val stringProvider: StringProvider = BaseApplication.stringProvider
) {
    /**
     * Each call builds a new wrapper over the same preference key.
     */
    fun getLiveDataBooleanForKey(key: String, defaultValue: Boolean): LiveData<Boolean> {
        return LiveSharedBooleanPreference(hzSettings.settingsPrefs(), key, defaultValue)
    }

    /**
     * The key is the resolved string resource, not a literal. The read, LiveData and write paths
     * all resolve R.string.testAccounts, so they share one stored entry.
     */
    fun getCurrentTestAccountLiveData(defaultValue: String?): LiveSharedStringPreference {
        return LiveSharedStringPreference(
            hzSettings.settingsPrefs(),
            stringProvider.getTranslatedString(R.string.testAccounts),
            defaultValue
        )
    }

    fun getCurrentTestAccount(defaultValue: String?): String? {
        return hzSettings.settingsPrefs()
            .getString(stringProvider.getTranslatedString(R.string.testAccounts), defaultValue)
    }

    fun setCurrentTestAccount(email: String?) {
        hzSettings.set(stringProvider.getTranslatedString(R.string.testAccounts), email)
    }

    /**
     * Off unless the debug setting was turned on.
     */
    fun isLeakCanaryEnabled(): Boolean {
        return hzSettings.settingsPrefs()
            .getBoolean(stringProvider.getTranslatedString(R.string.leakCanaryEnabled), false)
    }

    /**
     * @return The delay in milliseconds for the network module.
     */
    val networkDebugDelayInMillis: Int
        get() = hzSettings.settingsPrefs().getString(
            stringProvider.getTranslatedString(R.string.debugNetworkDelayInMillis),
            "0"
        )?.let { Integer.parseInt(it) } ?: 0

    /**
     * @return true if raw responses from backend should be visible to the user in system notification
     */
    fun shouldShowRawNotifications(): Boolean {
        // Defaults to false, so raw responses stay hidden until enabled.
        return hzSettings.settingsPrefs()
            .getBoolean(stringProvider.getTranslatedString(R.string.rawNotifications), false)
    }

    /**
     * @return Whether or not we have to use banner test device
     */
    val isBannersTestDevice: Boolean
        get() = hzSettings.settingsPrefs()
            .getBoolean(stringProvider.getTranslatedString(R.string.bannerTestDevice), true)

    /**
     * @return [LiveSharedStringPreference] containing the current environment to use
     */
    val debugEnvironmentNumber: LiveSharedStringPreference
        get() = LiveSharedStringPreference(
            hzSettings.settingsPrefs(),
            stringProvider.getTranslatedString(R.string.environment),
            DEFAULT_ENV.toString()
        )

    /**
     * @return The AB testing value given by the debug settings.
     */
    val abTestingValue: String
        get() = hzSettings.settingsPrefs()
            .getString(stringProvider.getTranslatedString(R.string.abTests), "") ?: ""

    /**
     * @return The AB feature switch value given by the debug settings.
     */
    val featureSwitchValue: String
        get() = hzSettings.settingsPrefs()
            .getString(stringProvider.getTranslatedString(R.string.featureswitch), "") ?: ""

    /**
     * Store the AB testing value
     */
    fun storeAbTestingValue(abTestingValue: String) {
        // Uses the same resolved key that abTestingValue reads. Reading before any store yields an
        // empty string.
        hzSettings.set(stringProvider.getTranslatedString(R.string.abTests), abTestingValue)
    }

    /**
     * @return true if FB events are enabled, false otherwise
     */
    fun isFacebookEventsEnabled(): Boolean {
        // Defaults to false when never set.
        return hzSettings.settingsPrefs()
            .getBoolean(stringProvider.getTranslatedString(R.string.facebookEventsEnabled), false)
    }

    /**
     * debugEnvironmentNumber stores this as its decimal string, so it reads back as "6" when
     * unset.
     */
    companion object {
        /**
         * Default environment id.
         */
        const val DEFAULT_ENV = 6
    }
}
