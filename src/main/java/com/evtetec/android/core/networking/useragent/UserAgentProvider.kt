package com.evtetec.android.core.networking.useragent

import com.evtetec.android.core.datamodel.app.AppVersionProvider

/**
 * Provides a User-Agent string that takes the system's default (which in case of Dalvik VM
 * contains informations like phone model, Android version etc) and appends the app version to it.
 *
 * The user agent pattern:
 *      <VM User Agent Value>`<whitespace>`AppVersion-`<app version name>`
 */
class UserAgentProvider(
    private val appVersionProvider: AppVersionProvider,
    private val getSystemUserAgent: () -> String? = {
        System.getProperty(UA_SYSTEM_PROPERTY)
    }
) {
    operator fun invoke(): String? {
        // A null or empty system value gives null overall, never just the version suffix.
        val ua = getSystemUserAgent()?.let { ua ->
            if (ua.isNotEmpty()) {
                // For version name "5.0", the result is "<system value> AppVersion-5.0".
                val appVersionInfo = VERSION_PREFIX + appVersionProvider.appVersionName()
                "$ua $appVersionInfo"
            } else {
                null
            }
        } ?: return null

        return ua
    }

    companion object {
        private const val UA_SYSTEM_PROPERTY = "http.agent"
        private const val VERSION_PREFIX = "AppVersion-"
    }
}
