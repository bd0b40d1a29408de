package com.evtetec.android.di

import org.koin.core.scope.Scope
import unnamed.CategoryCustomDimensions
import unnamed.bta

/**
 * Needs nothing from the scope. Every invocation returns a new CategoryCustomDimensions.
 */
object CategoryCustomDimensionsDefinition : Function2<Scope, bta, CategoryCustomDimensions> {
    override fun invoke(
        scope: Scope,
        parameters: bta,
    ) = CategoryCustomDimensions()
}
