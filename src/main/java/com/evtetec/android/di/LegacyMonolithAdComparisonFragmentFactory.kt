/*
 * Koin definition lambda that builds a new AdComparisonFragmentFactory on each invocation, using
 * neither scope nor parameters.
 */
package com.evtetec.android.di

import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import unnamed.AdComparisonFragmentFactory

val LegacyMonolithAdComparisonFragmentFactory: Function2<Scope, ParametersHolder, AdComparisonFragmentFactory> = { scope, parametersHolder ->
    AdComparisonFragmentFactory()
}
