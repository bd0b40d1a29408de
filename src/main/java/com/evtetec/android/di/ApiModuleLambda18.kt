/*
 * Supplies a CapiService by resolving the ApiServiceFactory bound under the "capi" qualifier and
 * letting it create the interface. An unqualified factory binding would not match this lookup, and
 * the parameters are ignored.
 */
package com.evtetec.android.di

import org.koin.core.qualifier.named
import org.koin.core.scope.Scope
import unnamed.ApiServiceFactory
import unnamed.CapiService
import org.koin.core.parameter.ParametersHolder

internal object ApiModuleLambda18 : Function2<Scope, ParametersHolder, CapiService> {
    override fun invoke(scope: Scope, parameters: ParametersHolder): CapiService {
        val qualifier = named("capi")
        val get = scope.get<ApiServiceFactory>(ApiServiceFactory::class, qualifier, null)
        return get.create(CapiService::class.java)
    }
}
