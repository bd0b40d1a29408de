/*
 * A Koin definition that asks the scope's ApiServiceFactory to create a ShippingApi from its Java
 * class, ignoring parameters.
 */
package com.evtetec.android.feature.shipping.di

import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import unnamed.ApiServiceFactory
import unnamed.ShippingApi

val ShippingApiFactory: Function2<Scope, ParametersHolder, ShippingApi> = { scope, _ ->
    scope.get<ApiServiceFactory>().create(ShippingApi::class.java)
}
