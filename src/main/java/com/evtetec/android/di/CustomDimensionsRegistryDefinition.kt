/*
 * Koin definition that returns a new CustomDimensionsRegistry on each call and needs nothing from
 * the scope or the parameters.
 */
package com.evtetec.android.di

import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import unnamed.CustomDimensionsRegistry

object CustomDimensionsRegistryDefinition : Function2<Scope, ParametersHolder, CustomDimensionsRegistry> {
    override fun invoke(
        scope: Scope,
        parameters: ParametersHolder,
    ) = CustomDimensionsRegistry()
}
