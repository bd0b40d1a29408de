package com.evtetec.android.core.datamodel.feeds

import java.io.Serializable

/**
 * One feed of the home page or a category page, as the feeds API lists it.
 */
data class FeedData(
    @JvmField val feedId: String = "",
    @JvmField val displayTitle: String? = null,
    @JvmField val analyticsLabel: String? = null,
    @JvmField val pageLocation: String? = null,
    @JvmField val feedType: Int = 0,
    @JvmField val loginRequired: Boolean = false,
    @JvmField val locationRequired: Boolean = false,
) : Serializable
