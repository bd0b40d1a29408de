/*
 * A Koin definition that binds CoroutineDispatcher to Dispatchers.Default, the same shared
 * dispatcher object on every call, ignoring scope and parameters.
 */
package com.evtetec.android.feature.shipping.di

import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

val DispatcherFactory: Function2<Scope, ParametersHolder, CoroutineDispatcher> = { _, _ ->
    Dispatchers.Default
}
