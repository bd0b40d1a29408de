/*
 * Returns a new ShippingPickupInfoProviderImpl, typed as ShippingPickupInfoProvider and built with
 * no dependencies. It is registered as a factory, so callers never share an instance.
 */
package com.evtetec.android.feature.shipping.di

import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import unnamed.ShippingPickupInfoProvider
import unnamed.ShippingPickupInfoProviderImpl

internal object ShippingPickupInfoProviderDefinition : (Scope, ParametersHolder) -> ShippingPickupInfoProvider {
    override fun invoke(
        scope: Scope,
        parametersHolder: ParametersHolder,
    ): ShippingPickupInfoProvider =
        ShippingPickupInfoProviderImpl()
}
