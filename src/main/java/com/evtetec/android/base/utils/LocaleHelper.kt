package com.evtetec.android.base.utils

import android.annotation.TargetApi
import android.content.Context
import android.os.Build
import com.evtetec.android.base.R
import com.evtetec.android.base.settings.HzLanguageSettings
import java.util.Locale

class LocaleHelper @JvmOverloads constructor(
    private val context: Context,
    private val languageSettings: HzLanguageSettings = HzLanguageSettings(context),
) {
    /**
     * Read on every access, so a changed selection is picked up without recreating the helper.
     */
    private val language
        get() = languageSettings.getSelectedLanguage()

    private val country
        get() = context.getString(R.string.localeCountry)

    /**
     * Returns the current locale, including a country.
     */
    fun getCurrentLocale() = Locale(language, country)

    /* ++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++ */
    /*                                Code for attaching the context.                             */
    /* ++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++ */

    /**
     * Sets the selected language as locale for this helper's context.
     *
     * @return The new context with the set locale.
     */
    fun onAttach() = setLocale(context, language)

    /**
     * On API 24 and up a new context is returned. Below that the given context's resources are
     * changed and the same context comes back. Callers must use the returned context either way.
     */
    fun setLocale(context: Context, languageCode: String): Context =
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            updateResources(context, languageCode)
        } else {
            updateResourcesLegacy(context, languageCode)
        }

    /**
     * Updates the resources of the [context] with the given [language].
     *
     * @param context The context whose resources need to be updated.
     * @param language The language to set the locale to.
     * @return The new context with updated resources.
     */
    @TargetApi(Build.VERSION_CODES.N)
    private fun updateResources(context: Context, language: String): Context {
        // Built from the language only, without the country that getCurrentLocale adds.
        val locale = Locale(language)
        // Also changes the process-wide default, so formatting done outside this context follows
        // the selection.
        Locale.setDefault(locale)

        // This is the resources' own configuration object, so it is changed as well, not only the
        // returned context.
        val configuration = context.resources.configuration
        configuration.setLocale(locale)
        // Derives the direction from the locale, so right-to-left languages flip the layout.
        configuration.setLayoutDirection(locale)

        return context.createConfigurationContext(configuration)
    }

    /**
     * Updates the resources of the [context] with the given [language].
     *
     * @param context The context whose resources need to be updated.
     * @param language The language to set the locale to.
     * @return The new context with updated resources.
     */
    @Suppress("DEPRECATION")
    private fun updateResourcesLegacy(context: Context, language: String): Context {
        val locale = Locale(language)
        Locale.setDefault(locale)

        val resources = context.resources
        val configuration = resources.configuration
        configuration.primaryLocale = locale
        configuration.setLayoutDirection(locale)

        // Changes resources that other holders of this context share.
        resources.updateConfiguration(configuration, resources.displayMetrics)
        return context
    }
}
