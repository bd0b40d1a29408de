package com.evtetec.android.base

import android.content.Context

/**
 * Tenant definition specific for the MP tenant
 *
 */
class Tenant(private val context: Context) {

    /**
     * Read from string resources, so the result follows the context's configuration.
     */
    fun getTenantName(): String = context.getString(R.string.tenantName)

    enum class TenantType {
        MP,
        TWH
    }
}
