/*
 * Returns a WebService created by the ApiServiceFactory that the scope resolves without a
 * qualifier. Nothing from the supplied parameters affects the result.
 */
package com.evtetec.android.di

import org.koin.core.scope.Scope
import unnamed.ApiServiceFactory
import org.koin.core.parameter.ParametersHolder
import unnamed.WebService

internal object ApiModuleLambda9 : Function2<Scope, ParametersHolder, WebService> {
    override fun invoke(scope: Scope, parameters: ParametersHolder): WebService {
        val get = scope.get<ApiServiceFactory>(ApiServiceFactory::class)
        return get.create(WebService::class.java)
    }
}
