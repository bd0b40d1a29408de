/*
 * Provides ShippingServiceRepository as a ShippingServiceRepositoryImpl built from a
 * StringProvider and an AppContextProvider taken from the scope.
 */
package com.evtetec.android.feature.shipping.di

import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import unnamed.AppContextProvider
import unnamed.ShippingServiceRepository
import unnamed.ShippingServiceRepositoryImpl
import unnamed.StringProvider

internal object ShippingServiceRepositoryDefinition : (Scope, ParametersHolder) -> ShippingServiceRepository {
    /**
     * As a factory, this runs again on every lookup, including each time
     * ExplanationUiMapperDefinition builds a mapper.
     */
    override fun invoke(
        scope: Scope,
        parametersHolder: ParametersHolder,
    ): ShippingServiceRepository =
        ShippingServiceRepositoryImpl(
            stringProvider = scope.get<StringProvider>(),
            appContextProvider = scope.get<AppContextProvider>(),
        )
}
