/*
 * Produces ShippingLabelSettings by passing its class object to a ShippingClassFactory from the
 * scope. Because this is registered as a single, the created object is reused on later lookups.
 */
package com.evtetec.android.feature.shipping.di

import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import unnamed.ShippingClassFactory
import unnamed.ShippingLabelSettings

internal object ShippingLabelSettingsDefinition : (Scope, ParametersHolder) -> ShippingLabelSettings {
    override fun invoke(
        scope: Scope,
        parametersHolder: ParametersHolder,
    ): ShippingLabelSettings =
        scope.get<ShippingClassFactory>().create(ShippingLabelSettings::class.java)
}
