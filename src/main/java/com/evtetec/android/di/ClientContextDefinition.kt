/*
 * Koin definition that resolves a DeviceInfoProvider from the scope and wraps it in a
 * ClientContextFactory. It returns that factory's newInstance() result as the ClientContext; the
 * factory is used once and not kept.
 */
package com.evtetec.android.di

import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import unnamed.ClientContext
import unnamed.ClientContextFactory
import unnamed.DeviceInfoProvider

object ClientContextDefinition : Function2<Scope, ParametersHolder, ClientContext> {
    override fun invoke(
        scope: Scope,
        parameters: ParametersHolder,
    ) = ClientContextFactory(scope.get<DeviceInfoProvider>())
        .newInstance()
}
