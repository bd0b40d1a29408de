package com.evtetec.android.feature.admoderation.api.models

import com.fasterxml.jackson.annotation.JsonIgnore

/**
 * A reason an ad can be reported for, as the tipping service sends it; [subOptions] are its finer
 * reasons. [showFreeText] asks the user to describe the problem.
 */
data class TipOption(
    val categoryId: String = "",
    val displayText: String = "",
    val showFreeText: Boolean = false,
    val showEmail: Boolean = false,
    val subText: String? = null,
    val url: String? = null,
    val subOptions: List<TipOption>? = null,
) {
    @get:JsonIgnore
    val key: String get() = categoryId

    @get:JsonIgnore
    val name: String get() = displayText

    @get:JsonIgnore
    val subReasons: List<TipOption>? get() = subOptions
}
