package com.evtetec.android.core.datamodel

import java.io.Serializable

/**
 * A recommendation on a category page: a title with an optional logo, the link it opens and its analytics label.
 */
open class RecommendedItem(
    @JvmField val displayTitle: String? = null,
    @JvmField val logoUrl: String? = null,
    @JvmField val actionLink: String = "",
    @JvmField val analyticsLabel: String? = null,
) : Serializable
