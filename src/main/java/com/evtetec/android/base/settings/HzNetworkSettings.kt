/*
 * Declares the contract for network settings: the SSO access and refresh tokens, three logger
 * switches, a local IP address and a log level. It also holds the shared preference key names that
 * implementations read.
 */
package com.evtetec.android.base.settings

abstract class HzNetworkSettings {
    abstract fun getCurrentSsoUserAT(): String?
    abstract fun setCurrentSsoUserAT(token: String?, refreshToken: String?)
    abstract fun getCurrentSsoRefreshToken(): String?

    abstract fun getPrettyNetworkLoggerEnabled(): Boolean
    abstract fun getPrettyNetworkLoggerTruncateLongBodies(): Boolean

    abstract fun getChuckerNetworkLoggerEnabled(): Boolean

    abstract fun getLocalIpAddress(): String?
    abstract fun getNetworkLogLevel(): String

    companion object {
        const val LOCAL_IP_ADDRESS_KEY = "localIpAddress"
        const val DEBUG_NETWORK_LOG_LEVEL_KEY = "debugNetworkLogLevel"
        const val PRETTY_LOGGER_ENABLED_KEY = "prettyLoggerEnabled"
        const val PRETTY_LOGGER_TRUNCATE_KEY = "prettyLoggerTruncate"
        const val CHUCKER_LOGGER_ENABLED_KEY = "chuckerLoggerEnabled"
    }
}
