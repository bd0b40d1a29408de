package com.evtetec.android.di

import org.koin.core.scope.Scope
import unnamed.ClientInfo
import unnamed.ClientInfoFactory
import unnamed.DeviceInfoProvider
import unnamed.bta

/**
 * The factory is built per call and then dropped. Only its newInstance() result is returned.
 */
object ClientInfoDefinition : Function2<Scope, bta, ClientInfo> {
    override fun invoke(
        scope: Scope,
        parameters: bta,
    ) = ClientInfoFactory(scope.get<DeviceInfoProvider>())
        .newInstance()
}
