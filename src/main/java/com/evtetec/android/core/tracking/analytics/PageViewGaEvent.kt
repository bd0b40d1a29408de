package com.evtetec.android.core.tracking.analytics

import java.io.Serializable

/**
 * Serializable; serializing it also needs pageType to be serializable.
 */
data class PageViewGaEvent(
    val url: String,
    val pageType: AnalyticsPageType
) : Serializable
