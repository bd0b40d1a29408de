/*
 * Supplies a BannerMetricApi built by the ApiServiceFactory bound under the "newApi" qualifier. It
 * therefore comes from a different binding than services created through the unqualified or "capi"
 * factories, and the parameters are ignored.
 */
package com.evtetec.android.di

import org.koin.core.qualifier.named
import org.koin.core.scope.Scope
import unnamed.ApiServiceFactory
import unnamed.BannerMetricApi
import org.koin.core.parameter.ParametersHolder

internal object ApiModuleLambda21 : Function2<Scope, ParametersHolder, BannerMetricApi> {
    override fun invoke(scope: Scope, parameters: ParametersHolder): BannerMetricApi {
        val qualifier = named("newApi")
        val get = scope.get<ApiServiceFactory>(ApiServiceFactory::class, qualifier, null)
        return get.create(BannerMetricApi::class.java)
    }
}
