/*
 * Koin definition that gives the Android Context resolved from the scope to a new
 * ContextResourceProvider, so a Context binding must already exist.
 */
package com.evtetec.android.di

import android.content.Context
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import unnamed.ContextResourceProvider

object ContextResourceProviderDefinition : Function2<Scope, ParametersHolder, ContextResourceProvider> {
    override fun invoke(
        scope: Scope,
        parameters: ParametersHolder,
    ) = ContextResourceProvider(scope.get<Context>())
}
