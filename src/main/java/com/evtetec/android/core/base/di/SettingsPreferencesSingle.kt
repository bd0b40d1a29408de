package com.evtetec.android.core.base.di

import android.content.SharedPreferences
import com.evtetec.android.base.settings.HzSettings
import org.koin.core.scope.Scope
import org.koin.core.parameter.ParametersHolder

/**
 * Definition for the `single` that resolves the settings [SharedPreferences] from [HzSettings].
 */
val SettingsPreferencesSingle: (Scope, ParametersHolder) -> SharedPreferences =
    { scope, _ -> scope.get<HzSettings>().settingsPrefs() }
