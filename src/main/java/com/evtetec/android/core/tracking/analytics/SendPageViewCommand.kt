package com.evtetec.android.core.tracking.analytics

import com.evtetec.android.tracking.analytics.AnalyticsPageType

/**
 * One page view with the custom dimensions that are set before it is sent, and an optional
 * breadcrumb left for crash reports after it.
 */
data class SendPageViewCommand @JvmOverloads constructor(
    val url: String,
    val pageType: AnalyticsPageType,
    val customDimensions: Map<CustomDimension, String?> = emptyMap(),
    val breadcrumb: String? = null,
)
