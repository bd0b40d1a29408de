/*
 * Stores the user's chosen language under one preference key, and falls back to the locale
 * language string resource, read once lazily, when nothing has been saved.
 */
package com.evtetec.android.base.settings

import android.content.Context

import com.evtetec.android.base.R

class HzLanguageSettings(private val context: Context) : HzSettings(context) {

    private val defaultLanguage: String by lazy {
        context.getString(R.string.localeLanguage)
    }

    fun getSelectedLanguage(): String =
        settingsPrefs().getString(SELECTED_LANGUAGE, defaultLanguage)!!

    fun setSelectedLanguage(locale: String) = set(SELECTED_LANGUAGE, locale)

    companion object {
        private const val SELECTED_LANGUAGE = "locale_helper_selected_language"
    }
}
