package com.evtetec.android.core.tracking.analytics

import com.evtetec.android.tracking.analytics.GAEventCategory

/**
 * One analytics event with the custom dimensions that are set before it is sent.
 */
data class SendEventCommand @JvmOverloads constructor(
    val gaEventCategory: GAEventCategory,
    val action: String,
    val label: String?,
    val value: Int? = null,
    val customDimensions: Map<CustomDimension, String?> = emptyMap(),
) {
    /**
     * The same event with another action.
     */
    fun withAction(action: String): SendEventCommand = copy(action = action)
}
