/*
 * Builds the singleton ShippingServiceListUiMapper from a service source, the singleton
 * ShippingServiceMapping, a StringProvider and a PriceFormatter.
 */
package com.evtetec.android.feature.shipping.di

import com.evtetec.android.feature.shipping.selection.multi.ShippingServiceListUiMapper
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import unnamed.PriceFormatter
import unnamed.ShippingServiceMapping
import unnamed.ShippingServiceSource
import unnamed.StringProvider

internal object ShippingServiceListUiMapperDefinition : (Scope, ParametersHolder) -> ShippingServiceListUiMapper {
    /**
     * The PriceFormatter goes in as currencyFormatter. This one mapper is then injected into every
     * ShippingServiceSelectorViewModel, so all selector view models share it.
     */
    override fun invoke(
        scope: Scope,
        parametersHolder: ParametersHolder,
    ): ShippingServiceListUiMapper =
        ShippingServiceListUiMapper(
            shippingService = scope.get<ShippingServiceSource>(),
            shippingServiceMapping = scope.get<ShippingServiceMapping>(),
            stringProvider = scope.get<StringProvider>(),
            currencyFormatter = scope.get<PriceFormatter>(),
        )
}
