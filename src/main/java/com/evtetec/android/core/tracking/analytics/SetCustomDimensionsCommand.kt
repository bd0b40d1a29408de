package com.evtetec.android.core.tracking.analytics

/**
 * Custom dimension values to set on the tracker; a null value removes the dimension.
 */
data class SetCustomDimensionsCommand(
    val customDimensions: Map<CustomDimension, String?>,
)
