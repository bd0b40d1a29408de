/*
 * Koin definition that creates a new CategoryCustomDimensions each time it is invoked, without
 * reading the scope or any supplied parameters.
 */
package com.evtetec.android.di

import org.koin.core.scope.Scope
import unnamed.CategoryCustomDimensions
import org.koin.core.parameter.ParametersHolder

object CategoryCustomDimensionsDefinition : Function2<Scope, ParametersHolder, CategoryCustomDimensions> {
    override fun invoke(
        scope: Scope,
        parameters: ParametersHolder,
    ) = CategoryCustomDimensions()
}
