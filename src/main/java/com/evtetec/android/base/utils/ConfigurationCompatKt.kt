/*
 * Gives Configuration a single primary-locale property that picks the locale list or the legacy
 * locale field by API level.
 */
@file:JvmName("ConfigurationCompatKt")

package com.evtetec.android.base.utils

import android.content.res.Configuration
import android.os.Build
import android.os.LocaleList
import java.util.Locale

var Configuration.primaryLocale: Locale
    get() = when {
        Build.VERSION.SDK_INT >= Build.VERSION_CODES.N -> locales[0]
        else -> locale
    }
    set(value) {
        when {
            // Writing replaces the whole list with just this locale.
            Build.VERSION.SDK_INT >= Build.VERSION_CODES.N -> setLocales(LocaleList(value))
            else -> locale = value
        }
    }
