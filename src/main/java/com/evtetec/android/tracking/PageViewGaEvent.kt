package com.evtetec.android.tracking

import com.evtetec.android.tracking.analytics.AnalyticsPageType
import java.io.Serializable

/**
 * Wrapper class to trigger a PageView event to GA while still knowing which page type (ad wall, detail view, etc) we
 * are dealing with
 */
data class PageViewGaEvent(val url: String, val pageType: AnalyticsPageType) : Serializable
