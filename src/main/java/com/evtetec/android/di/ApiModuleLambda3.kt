/*
 * Wraps the RequestCall.Factory resolved from the Koin scope in a DefaultNetworkClient and returns
 * it as the NetworkClient. The factory is fetched again on every invocation, and the parameters go
 * unused.
 */
package com.evtetec.android.di

import org.koin.core.scope.Scope
import unnamed.DefaultNetworkClient
import unnamed.NetworkClient
import org.koin.core.parameter.ParametersHolder
import unnamed.RequestCall

internal object ApiModuleLambda3 : Function2<Scope, ParametersHolder, NetworkClient> {
    override fun invoke(scope: Scope, parameters: ParametersHolder): NetworkClient {
        val callFactory = scope.get<RequestCall.Factory>()
        return DefaultNetworkClient(callFactory)
    }
}
