/*
 * Recent search entry: key, title and subtitle pass positionally, analyticsLabel by name, so a
 * null label replaces the base empty-string default; adds search parameters.
 */
package com.evtetec.android.core.datamodel.feeds

import nl.brisabex.android.activity.search.SearchParams

class L1PageContentRecentSearchItem(
    key: String,
    displayTitle: String,
    displaySubTitle: String,
    analyticsLabel: String?,
    val searchParam: SearchParams
) : L1PageContentItem(key, displayTitle, displaySubTitle, analyticsLabel = analyticsLabel)
