package com.evtetec.android.feature.compare.feature.compare.presentation.model

import androidx.annotation.DrawableRes
import nl.brisabex.android.R

/**
 * The app's own icons that the compare service names by key; a key not listed here is drawn
 * from the image's url instead.
 */
enum class IconKey(val key: String, @DrawableRes val id: Int, val tintColor: Int? = null) {
    CALL("call", R.drawable.compare_call),
    MESSAGE("message", R.drawable.messages),
    WEBSITE("website", R.drawable.external_link),
    ;

    companion object {
        fun findDrawableOrNull(key: String): IconKey? = entries.firstOrNull { it.key == key }
    }
}
