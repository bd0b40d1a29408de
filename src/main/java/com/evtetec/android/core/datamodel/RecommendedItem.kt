package com.evtetec.android.core.datamodel

import java.io.Serializable

/**
 * A recommendation on a category page: a title with an optional logo.
 */
class RecommendedItem(
    @JvmField val displayTitle: String? = null,
    @JvmField val logoUrl: String? = null,
) : Serializable
