package com.evtetec.android.di

import org.koin.core.scope.Scope
import unnamed.ClientContext
import unnamed.ClientContextFactory
import unnamed.DeviceInfoProvider
import unnamed.bta

/**
 * The factory is built per call and then dropped. Only its newInstance() result is returned.
 */
object ClientContextDefinition : Function2<Scope, bta, ClientContext> {
    override fun invoke(
        scope: Scope,
        parameters: bta,
    ) = ClientContextFactory(scope.get<DeviceInfoProvider>())
        .newInstance()
}
