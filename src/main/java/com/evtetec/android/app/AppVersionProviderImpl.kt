/*
 * Supplies a fixed version code and name, and a label that prefixes the name with Android, giving
 * Android12.95.0.
 */
package com.evtetec.android.app

import com.evtetec.android.core.datamodel.app.AppVersionProvider

internal class AppVersionProviderImpl : AppVersionProvider {
    override fun appVersionCode(): Int = 633220

    override fun appVersionName(): String = "12.95.0"

    override fun appVersionLabel(): String = "Android${appVersionName()}"
}
