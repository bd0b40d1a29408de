/*
 * Serializable pair of a page URL and its analytics page type.
 */
package com.evtetec.android.tracking.analytics

import java.io.Serializable

data class PageViewGaEvent(val url: String, val pageType: AnalyticsPageType) : Serializable
