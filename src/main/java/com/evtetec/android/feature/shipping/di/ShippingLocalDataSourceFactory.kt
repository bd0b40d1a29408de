/*
 * A Koin definition that ignores its scope and parameters and constructs a new
 * ShippingLocalDataSource on each call.
 */
package com.evtetec.android.feature.shipping.di

import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import unnamed.ShippingLocalDataSource

val ShippingLocalDataSourceFactory: Function2<Scope, ParametersHolder, ShippingLocalDataSource> = { _, _ ->
    ShippingLocalDataSource()
}
