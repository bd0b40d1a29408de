/*
 * Koin definition that produces a new LegacySessionState on every invocation and takes no
 * dependencies from the scope or the parameters.
 */
package com.evtetec.android.di

import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import unnamed.LegacySessionState

object LegacySessionStateDefinition : Function2<Scope, ParametersHolder, LegacySessionState> {
    override fun invoke(
        scope: Scope,
        parameters: ParametersHolder,
    ) = LegacySessionState()
}
