package com.evtetec.android.core.config

/**
 * Which tenant this build is and its tenant-wide values.
 */
interface TenantInfoProvider {
    val defaultLocaleLanguage: String
    val tenantName: String
    val isMp: Boolean
    val isTwh: Boolean
}
