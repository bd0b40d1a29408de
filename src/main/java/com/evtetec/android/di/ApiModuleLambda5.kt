/*
 * Exposes the ApiConfig that ApiConfigHolder returns at resolution time and ignores both the scope
 * and the parameters. Whatever that holder holds when this runs becomes the injected value.
 */
package com.evtetec.android.di

import org.koin.core.scope.Scope
import unnamed.ApiConfig
import unnamed.ApiConfigHolder
import org.koin.core.parameter.ParametersHolder

internal object ApiModuleLambda5 : Function2<Scope, ParametersHolder, ApiConfig> {
    override fun invoke(scope: Scope, parameters: ParametersHolder): ApiConfig {
        return ApiConfigHolder.getApiConfig()
    }
}
