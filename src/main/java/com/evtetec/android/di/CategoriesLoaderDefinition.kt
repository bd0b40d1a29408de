package com.evtetec.android.di

import org.koin.core.scope.Scope
import unnamed.CategoriesLoader
import unnamed.bta

/**
 * Needs nothing from the scope. Every invocation returns a new CategoriesLoader.
 */
object CategoriesLoaderDefinition : Function2<Scope, bta, CategoriesLoader> {
    override fun invoke(
        scope: Scope,
        parameters: bta,
    ) = CategoriesLoader()
}
