package com.evtetec.android.feature.compare.feature.config

/**
 * Switches of the compare screen.
 */
open class CompareConfig(
    open val isCompareUserZoomEnabled: Boolean = false,
)
