package com.evtetec.android.di

import org.koin.core.scope.Scope
import unnamed.CustomDimensionsRegistry
import unnamed.bta

/**
 * Needs nothing from the scope. Every invocation returns a new CustomDimensionsRegistry.
 */
object CustomDimensionsRegistryDefinition : Function2<Scope, bta, CustomDimensionsRegistry> {
    override fun invoke(
        scope: Scope,
        parameters: bta,
    ) = CustomDimensionsRegistry()
}
