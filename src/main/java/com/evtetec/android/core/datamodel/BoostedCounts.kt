package com.evtetec.android.core.datamodel

/**
 * The views a boosted ad has had, and the number of views its boost is for.
 */
class BoostedCounts(
    val viewCount: Int? = null,
    val maxCount: Int? = null,
)
