/*
 * Supplies a Koin definition lambda that ignores its scope and parameters and wraps the
 * application context held by BaseApplication in a new AppContextProvider.
 */
package com.evtetec.android.di

import com.evtetec.android.core.base.BaseApplication
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import unnamed.AppContextProvider

@Suppress("RedundantVisibilityModifier", "RemoveExplicitTypeArguments")
public val AppContextProviderDefinition: Function2<Scope, ParametersHolder, AppContextProvider> =
    { _: Scope, _: ParametersHolder ->
        AppContextProvider(BaseApplication.appContext)
    }
