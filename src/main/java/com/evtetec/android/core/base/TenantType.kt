package com.evtetec.android.core.base

/**
 * The tenants the app can be built for, each with its display name.
 */
enum class TenantType(val tenantName: String) {
    MP("Brisabex"),
    TWH("Twh"),
}
