package com.evtetec.android.base.utils

import android.content.res.Configuration

/**
 * Used when accessing the configuration from Java.
 */
class ConfigurationCompat {
    companion object {
        @JvmStatic
        fun getPrimaryLocale(configuration: Configuration) = configuration.primaryLocale
    }
}
