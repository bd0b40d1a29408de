package com.evtetec.android.di

import org.koin.core.scope.Scope
import unnamed.DispatchersProvider
import unnamed.LegacyWorkRunner
import unnamed.bta

/**
 * Takes its DispatchersProvider from the scope. Each invocation builds a new runner.
 */
object LegacyWorkRunnerDefinition : Function2<Scope, bta, LegacyWorkRunner> {
    override fun invoke(
        scope: Scope,
        parameters: bta,
    ) = LegacyWorkRunner(scope.get<DispatchersProvider>())
}
