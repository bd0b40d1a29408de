/*
 * Koin definition that constructs a fresh CategoriesLoader on each invocation; the scope and
 * parameters are not used.
 */
package com.evtetec.android.di

import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import unnamed.CategoriesLoader

object CategoriesLoaderDefinition : Function2<Scope, ParametersHolder, CategoriesLoader> {
    override fun invoke(
        scope: Scope,
        parameters: ParametersHolder,
    ) = CategoriesLoader()
}
