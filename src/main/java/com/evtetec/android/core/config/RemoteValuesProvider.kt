package com.evtetec.android.core.config

/**
 * Remote configuration values by key.
 */
interface RemoteValuesProvider {
    fun getLong(key: String): Long

    fun getString(key: String): String
}
