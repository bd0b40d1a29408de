/*
 * Builds a LocalStoreRepository around a LocalStoreDataSource created inline, so each invocation
 * gets its own data source.
 */
package com.evtetec.android.di

import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import unnamed.LocalStoreDataSource
import unnamed.LocalStoreRepository

val LegacyMonolithLocalStoreRepository: Function2<Scope, ParametersHolder, LocalStoreRepository> = { scope, parametersHolder ->
    LocalStoreRepository(
        LocalStoreDataSource(),
    )
}
