/*
 * A Koin definition that ignores its scope and parameters and builds a new ServicePointsSourceImpl
 * for ServicePointsSource on each call.
 */
package com.evtetec.android.feature.shipping.di

import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import unnamed.ServicePointsSource
import unnamed.ServicePointsSourceImpl

val ServicePointsSourceFactory: Function2<Scope, ParametersHolder, ServicePointsSource> = { _, _ ->
    ServicePointsSourceImpl()
}
