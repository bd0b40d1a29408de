/*
 * A Koin definition that builds ShippingRepo from a remote and a local data source, both resolved
 * from the calling scope; a missing binding for either makes the lookup throw.
 */
package com.evtetec.android.feature.shipping.di

import com.evtetec.android.feature.shipping.ShippingRepo
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import unnamed.ShippingLocalDataSource
import unnamed.ShippingRemoteDataSource

val ShippingRepoFactory: Function2<Scope, ParametersHolder, ShippingRepo> = { scope, _ ->
    ShippingRepo(
        remoteDataSource = scope.get<ShippingRemoteDataSource>(),
        localDataSource = scope.get<ShippingLocalDataSource>(),
    )
}
