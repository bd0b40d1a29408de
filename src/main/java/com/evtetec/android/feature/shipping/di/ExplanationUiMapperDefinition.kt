/*
 * Builds an ExplanationUiMapper for Koin by taking a StringProvider and a
 * ShippingServiceRepository from the calling scope and ignoring the parameters.
 */
package com.evtetec.android.feature.shipping.di

import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import unnamed.ExplanationUiMapper
import unnamed.ShippingServiceRepository
import unnamed.StringProvider

internal object ExplanationUiMapperDefinition : (Scope, ParametersHolder) -> ExplanationUiMapper {
    /**
     * shippingModule registers ShippingServiceRepository as a factory, so each mapper built here
     * gets its own new repository.
     */
    override fun invoke(
        scope: Scope,
        parametersHolder: ParametersHolder,
    ): ExplanationUiMapper =
        ExplanationUiMapper(
            stringProvider = scope.get<StringProvider>(),
            shippingServiceRepository = scope.get<ShippingServiceRepository>(),
        )
}
