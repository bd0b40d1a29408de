/*
 * Supplies a RemoteApi by resolving the unqualified ApiServiceFactory from the scope and letting
 * it create the interface given as RemoteApi::class.java. The parameters are unused.
 */
package com.evtetec.android.di

import org.koin.core.scope.Scope
import unnamed.ApiServiceFactory
import org.koin.core.parameter.ParametersHolder
import unnamed.RemoteApi

internal object ApiModuleLambda6 : Function2<Scope, ParametersHolder, RemoteApi> {
    override fun invoke(scope: Scope, parameters: ParametersHolder): RemoteApi {
        val get = scope.get<ApiServiceFactory>(ApiServiceFactory::class)
        return get.create(RemoteApi::class.java)
    }
}
