package com.evtetec.android.core.datamodel.app

/**
 * The version of the running app: its code, its name and the label sent to the backend and analytics.
 */
interface AppVersionProvider {
    fun appVersionCode(): Int

    fun appVersionName(): String

    fun appVersionLabel(): String
}
