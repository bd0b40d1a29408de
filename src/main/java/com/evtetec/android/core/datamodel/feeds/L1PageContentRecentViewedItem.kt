/*
 * Recently viewed ad entry that also passes its logo URL and keeps the ad id.
 */
package com.evtetec.android.core.datamodel.feeds

class L1PageContentRecentViewedItem(
    key: String,
    displayTitle: String,
    displaySubTitle: String,
    logoUrl: String,
    analyticsLabel: String?,
    val adId: String
) : L1PageContentItem(key, displayTitle, displaySubTitle, logoUrl = logoUrl, analyticsLabel = analyticsLabel)
