package com.evtetec.android.feature.groups.detail

import androidx.annotation.StringRes

/**
 * An error to show in a popup: a title resource and the message text.
 */
data class ErrorPopupEvent(
    @StringRes val title: Int,
    val message: String,
)
