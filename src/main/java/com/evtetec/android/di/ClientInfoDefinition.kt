/*
 * Koin definition that resolves a DeviceInfoProvider from the scope and wraps it in a
 * ClientInfoFactory. It returns that factory's newInstance() result as the ClientInfo; the factory
 * is used once and not kept.
 */
package com.evtetec.android.di

import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import unnamed.ClientInfo
import unnamed.ClientInfoFactory
import unnamed.DeviceInfoProvider

object ClientInfoDefinition : Function2<Scope, ParametersHolder, ClientInfo> {
    override fun invoke(
        scope: Scope,
        parameters: ParametersHolder,
    ) = ClientInfoFactory(scope.get<DeviceInfoProvider>())
        .newInstance()
}
