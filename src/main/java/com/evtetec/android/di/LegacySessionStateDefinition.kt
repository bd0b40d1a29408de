package com.evtetec.android.di

import org.koin.core.scope.Scope
import unnamed.LegacySessionState
import unnamed.bta

/**
 * Needs nothing from the scope. Every invocation returns a new LegacySessionState.
 */
object LegacySessionStateDefinition : Function2<Scope, bta, LegacySessionState> {
    override fun invoke(
        scope: Scope,
        parameters: bta,
    ) = LegacySessionState()
}
