/*
 * Supplies a Koin definition lambda that returns a new DateSymbolsProvider on each call; its scope
 * and parameters go unused.
 */
package com.evtetec.android.di

import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import unnamed.DateSymbolsProvider

@Suppress("RedundantVisibilityModifier", "RemoveExplicitTypeArguments")
public val DateSymbolsProviderDefinition: Function2<Scope, ParametersHolder, DateSymbolsProvider> =
    { _: Scope, _: ParametersHolder ->
        DateSymbolsProvider()
    }
