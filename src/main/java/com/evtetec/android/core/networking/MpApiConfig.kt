package com.evtetec.android.core.networking

/**
 * The endpoints of the tenant's APIs, each without a trailing slash.
 */
data class MpApiConfig(
    val mpBaseUrl: String,
    val apiEndPoint: String,
    val bffEndPoint: String,
    val newApiEndPoint: String,
    val newOAuthEndPoint: String,
    val metricsEndPoint: String,
    val dealsEndPoint: String,
    @get:JvmName("getABBATestingConfigUrl")
    val abbaTestingConfigUrl: String,
)
