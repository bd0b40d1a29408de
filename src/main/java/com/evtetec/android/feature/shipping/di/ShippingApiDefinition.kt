/*
 * Supplies a ShippingApi by building a new ShippingApiFactory and calling create. It uses nothing
 * from the scope or the parameters.
 */
package com.evtetec.android.feature.shipping.di

import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import unnamed.ShippingApi
import unnamed.ShippingApiFactory

/**
 * Registered as a factory, so every lookup repeats this construction.
 */
internal object ShippingApiDefinition : (Scope, ParametersHolder) -> ShippingApi {
    override fun invoke(
        scope: Scope,
        parametersHolder: ParametersHolder,
    ): ShippingApi =
        ShippingApiFactory().create()
}
