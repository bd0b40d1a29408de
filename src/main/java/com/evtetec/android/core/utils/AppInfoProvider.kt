package com.evtetec.android.core.utils

import android.content.pm.PackageInfo
import android.content.pm.PackageManager.NameNotFoundException
import android.os.Build
import androidx.core.content.pm.PackageInfoCompat
import com.evtetec.android.base.BaseApplication

/**
 * Helper provides app version, version code and device details
 */
object AppInfoProvider {

    private var pureAppVersion: String? = null

    /**
     * Looked up again on every access. It can throw NameNotFoundException, which each caller
     * catches.
     */
    private val packageInfo: PackageInfo
        @Throws(NameNotFoundException::class)
        get() {
            val context = BaseApplication.appContext
            return context.packageManager.getPackageInfo(context.packageName, 0)
        }

    /**
     * Get the app version based on the packageInfo.
     * @return the current app version.
     */
    val appVersion: String
        get() = "Android${getPureAppVersionString()}"

    private val defaultAppVersionCode: Long = 0L

    /**
     * Get the app version code based on the packageInfo.
     * @return the current app version code.
     */
    val appVersionCode: Long
        get() {
            return try {
                // Combines versionCode and versionCodeMajor into one Long where the platform
                // supports it.
                PackageInfoCompat.getLongVersionCode(packageInfo)
            } catch (e: NameNotFoundException) {
                // Falls back to 0 when the package lookup fails.
                defaultAppVersionCode
            }
        }

    /**
     * Get some details about the current device.
     * @return string with some device details.
     */
    val deviceInfoString: String
        get() = "${Build.MANUFACTURER} ${Build.DEVICE} ${Build.MODEL}"

    /**
     * @return the pure app version string, e.g. "7.1.12"
     */
    fun getPureAppVersionString(): String {
        // Fetched once and reused. Only a null or empty value triggers another lookup, so a cached
        // "unknown" is kept.
        if (pureAppVersion.isNullOrEmpty()) {
            pureAppVersion = try {
                packageInfo.versionName
            } catch (e: NameNotFoundException) {
                "unknown"
            }
        }
        return pureAppVersion!!
    }
}
