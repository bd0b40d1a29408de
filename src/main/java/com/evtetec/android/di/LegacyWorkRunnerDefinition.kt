/*
 * Koin definition that builds a LegacyWorkRunner with the DispatchersProvider resolved from the
 * calling scope; any passed parameters are ignored.
 */
package com.evtetec.android.di

import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import unnamed.DispatchersProvider
import unnamed.LegacyWorkRunner

object LegacyWorkRunnerDefinition : Function2<Scope, ParametersHolder, LegacyWorkRunner> {
    override fun invoke(
        scope: Scope,
        parameters: ParametersHolder,
    ) = LegacyWorkRunner(scope.get<DispatchersProvider>())
}
