/*
 * Supplies a RestService by resolving the unqualified ApiServiceFactory from the Koin scope and
 * having it create the service interface. The injection parameters are not read.
 */
package com.evtetec.android.di

import org.koin.core.scope.Scope
import unnamed.ApiServiceFactory
import org.koin.core.parameter.ParametersHolder
import unnamed.RestService

internal object ApiModuleLambda20 : Function2<Scope, ParametersHolder, RestService> {
    override fun invoke(scope: Scope, parameters: ParametersHolder): RestService {
        val get = scope.get<ApiServiceFactory>(ApiServiceFactory::class)
        return get.create(RestService::class.java)
    }
}
