/*
 * Holds a page view's URL and page type as a Serializable value.
 */
package com.evtetec.android.core.tracking.analytics

import com.evtetec.android.tracking.analytics.AnalyticsPageType
import java.io.Serializable

data class PageViewGaEvent(
    val url: String,
    val pageType: AnalyticsPageType
) : Serializable
