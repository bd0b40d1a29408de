package com.evtetec.android.di

import android.content.Context
import org.koin.core.scope.Scope
import unnamed.ContextResourceProvider
import unnamed.bta

/**
 * Wraps whichever Context the scope resolves. Resolution fails if none is registered.
 */
object ContextResourceProviderDefinition : Function2<Scope, bta, ContextResourceProvider> {
    override fun invoke(
        scope: Scope,
        parameters: bta,
    ) = ContextResourceProvider(scope.get<Context>())
}
