/*
 * Holds whether the group detail page shows its loading indicator.
 */
package com.evtetec.android.feature.groups.detail

data class LoadingIndicatorViewState(
    val showIndicator: Boolean,
)
