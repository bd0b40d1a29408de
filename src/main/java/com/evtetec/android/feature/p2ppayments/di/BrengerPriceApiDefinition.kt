/*
 * Builds the BrengerPriceApi by asking the scope's ApiFactory to create an instance from its Java
 * class.
 */
package com.evtetec.android.feature.p2ppayments.di

import org.koin.core.scope.Scope
import unnamed.ApiFactory
import unnamed.BrengerPriceApi
import org.koin.core.parameter.ParametersHolder

internal val BrengerPriceApiDefinition: Scope.(ParametersHolder) -> BrengerPriceApi = {
    get<ApiFactory>().create(BrengerPriceApi::class.java)
}
