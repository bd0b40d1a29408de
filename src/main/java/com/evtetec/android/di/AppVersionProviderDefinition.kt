/*
 * Supplies a Koin definition lambda that answers requests for AppVersionProvider with a new
 * DefaultTracker, ignoring the scope and parameters.
 */
package com.evtetec.android.di

import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import unnamed.AppVersionProvider
import unnamed.DefaultTracker

@Suppress("RedundantVisibilityModifier", "RemoveExplicitTypeArguments")
public val AppVersionProviderDefinition: Function2<Scope, ParametersHolder, AppVersionProvider> =
    { _: Scope, _: ParametersHolder ->
        DefaultTracker()
    }
