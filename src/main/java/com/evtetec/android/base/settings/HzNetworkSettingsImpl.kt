/*
 * Backs the network settings contract with the shared HzSettings preferences. Each getter reads
 * one key with a fixed default, and the token setter writes two keys.
 */
package com.evtetec.android.base.settings

internal class HzNetworkSettingsImpl(
    val hzSettings: HzSettings = HzSettings.getInstance()
) : HzNetworkSettings() {

    companion object {
        private const val SSO_TOKEN = "sso_token"
        private const val SSO_REFRESH_TOKEN = "sso_refresh_token"
    }

    /** @return current users token, or an empty string if there's no token present. */
    override fun getCurrentSsoUserAT(): String? {
        // Return empty string if preference was never set.
        return hzSettings.settingsPrefs().getString(SSO_TOKEN, "")
    }

    /**
     * Writes both keys in turn and passes null values straight to set.
     */
    override fun setCurrentSsoUserAT(token: String?, refreshToken: String?) {
        hzSettings.set(SSO_TOKEN, token)
        hzSettings.set(SSO_REFRESH_TOKEN, refreshToken)
    }

    /**
     * Unlike the access token getter, this returns null rather than an empty string when no
     * refresh token was ever saved.
     */
    override fun getCurrentSsoRefreshToken(): String? {
        return hzSettings.settingsPrefs().getString(SSO_REFRESH_TOKEN, null)
    }

    /**
     * All three logger switches read as true until a value is stored.
     */
    override fun getPrettyNetworkLoggerEnabled(): Boolean {
        return hzSettings.settingsPrefs().getBoolean(PRETTY_LOGGER_ENABLED_KEY, true)
    }

    override fun getPrettyNetworkLoggerTruncateLongBodies(): Boolean {
        return hzSettings.settingsPrefs().getBoolean(PRETTY_LOGGER_TRUNCATE_KEY, true)
    }

    override fun getChuckerNetworkLoggerEnabled(): Boolean {
        return hzSettings.settingsPrefs().getBoolean(CHUCKER_LOGGER_ENABLED_KEY, true)
    }

    /**
     * Falls back to a fixed address when no value is stored.
     */
    override fun getLocalIpAddress(): String? {
        return hzSettings.settingsPrefs().getString(LOCAL_IP_ADDRESS_KEY, "10.0.2.2")
    }

    /**
     * The elvis fallback also covers a stored null, so callers always get a non-null level, BASIC
     * when nothing is set.
     */
    override fun getNetworkLogLevel(): String {
        return hzSettings.settingsPrefs().getString(DEBUG_NETWORK_LOG_LEVEL_KEY, "BASIC") ?: "BASIC"
    }
}
