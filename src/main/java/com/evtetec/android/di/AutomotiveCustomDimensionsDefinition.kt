/*
 * Koin definition that builds a new AutomotiveCustomDimensions with its no-argument constructor on
 * every call, ignoring the scope and any passed parameters.
 */
package com.evtetec.android.di

import org.koin.core.scope.Scope
import unnamed.AutomotiveCustomDimensions
import org.koin.core.parameter.ParametersHolder

object AutomotiveCustomDimensionsDefinition : Function2<Scope, ParametersHolder, AutomotiveCustomDimensions> {
    override fun invoke(
        scope: Scope,
        parameters: ParametersHolder,
    ) = AutomotiveCustomDimensions()
}
