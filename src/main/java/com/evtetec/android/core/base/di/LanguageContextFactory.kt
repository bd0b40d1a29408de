/*
 * Koin definition that builds a LanguageContextWrapper around the Android context and the resolved
 * HzLanguageSettings, ignoring parameters.
 */
package com.evtetec.android.core.base.di

import com.evtetec.android.base.settings.HzLanguageSettings
import org.koin.core.scope.Scope
import unnamed.LanguageContextWrapper
import org.koin.core.parameter.ParametersHolder
import org.koin.android.ext.koin.androidContext

/**
 * Resolution throws if Koin has no Android context or no HzLanguageSettings definition.
 */
val LanguageContextFactory: (Scope, ParametersHolder) -> LanguageContextWrapper = { scope, _ ->
    LanguageContextWrapper(
        parentContext = scope.androidContext(),
        languageSettings = scope.get<HzLanguageSettings>(),
    )
}
