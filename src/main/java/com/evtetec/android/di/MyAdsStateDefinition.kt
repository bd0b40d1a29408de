/*
 * Builds a MyAdsState from the HzUserSettings found in the Koin scope that resolves it.
 */
package com.evtetec.android.di

import com.evtetec.android.core.base.settings.HzUserSettings
import unnamed.MyAdsState
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

/**
 * A definition that creates a [MyAdsState].
 */
internal object MyAdsStateDefinition : (Scope, ParametersHolder) -> MyAdsState {
    override operator fun invoke(scope: Scope, parameters: ParametersHolder): MyAdsState {
        // Resolved on every invoke; Koin throws if the scope has no HzUserSettings definition.
        val userSettings = scope.get<HzUserSettings>()
        return MyAdsState(userSettings)
    }
}
