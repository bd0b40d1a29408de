/*
 * Produces a RemoteService by fetching the ApiServiceFactory registered without a qualifier and
 * asking it to create that interface. The injection parameters passed by Koin are never read.
 */
package com.evtetec.android.di

import org.koin.core.scope.Scope
import unnamed.ApiServiceFactory
import org.koin.core.parameter.ParametersHolder
import unnamed.RemoteService

internal object ApiModuleLambda7 : Function2<Scope, ParametersHolder, RemoteService> {
    override fun invoke(scope: Scope, parameters: ParametersHolder): RemoteService {
        val get = scope.get<ApiServiceFactory>(ApiServiceFactory::class)
        return get.create(RemoteService::class.java)
    }
}
