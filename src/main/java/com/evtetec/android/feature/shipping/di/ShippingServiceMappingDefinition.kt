/*
 * Creates ShippingServiceMapping with no arguments. shippingModule registers it as a single, so
 * every consumer gets the same instance.
 */
package com.evtetec.android.feature.shipping.di

import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import unnamed.ShippingServiceMapping

internal object ShippingServiceMappingDefinition : (Scope, ParametersHolder) -> ShippingServiceMapping {
    override fun invoke(
        scope: Scope,
        parametersHolder: ParametersHolder,
    ): ShippingServiceMapping =
        ShippingServiceMapping()
}
