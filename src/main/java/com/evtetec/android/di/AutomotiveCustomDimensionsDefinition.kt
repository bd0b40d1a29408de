package com.evtetec.android.di

import org.koin.core.scope.Scope
import unnamed.AutomotiveCustomDimensions
import unnamed.bta

/**
 * Needs nothing from the scope. Every invocation returns a new AutomotiveCustomDimensions.
 */
object AutomotiveCustomDimensionsDefinition : Function2<Scope, bta, AutomotiveCustomDimensions> {
    override fun invoke(
        scope: Scope,
        parameters: bta,
    ) = AutomotiveCustomDimensions()
}
