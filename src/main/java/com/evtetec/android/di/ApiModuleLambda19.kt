/*
 * Supplies a RestApi by resolving the unqualified ApiServiceFactory from the Koin scope and
 * creating the interface from it. Unlike the named lookups, no qualifier is passed, and the
 * parameters go unused.
 */
package com.evtetec.android.di

import org.koin.core.scope.Scope
import unnamed.ApiServiceFactory
import org.koin.core.parameter.ParametersHolder
import unnamed.RestApi

internal object ApiModuleLambda19 : Function2<Scope, ParametersHolder, RestApi> {
    override fun invoke(scope: Scope, parameters: ParametersHolder): RestApi {
        val get = scope.get<ApiServiceFactory>(ApiServiceFactory::class)
        return get.create(RestApi::class.java)
    }
}
