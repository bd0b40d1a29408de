/*
 * Supplies a Koin definition lambda that creates a new DateFormatSymbols for the default locale on
 * each run, ignoring scope and parameters.
 */
package com.evtetec.android.di

import java.text.DateFormatSymbols
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

@Suppress("RedundantVisibilityModifier", "RemoveExplicitTypeArguments")
public val DateFormatSymbolsDefinition: Function2<Scope, ParametersHolder, DateFormatSymbols> =
    { _: Scope, _: ParametersHolder ->
        DateFormatSymbols()
    }
