/*
 * Builds a WebApi through the unqualified ApiServiceFactory resolved from the Koin scope, passing
 * the interface's Java class to create. The parameters are ignored.
 */
package com.evtetec.android.di

import org.koin.core.scope.Scope
import unnamed.ApiServiceFactory
import org.koin.core.parameter.ParametersHolder
import unnamed.WebApi

internal object ApiModuleLambda8 : Function2<Scope, ParametersHolder, WebApi> {
    override fun invoke(scope: Scope, parameters: ParametersHolder): WebApi {
        val get = scope.get<ApiServiceFactory>(ApiServiceFactory::class)
        return get.create(WebApi::class.java)
    }
}
