/*
 * Koin definition that builds a DeviceInfoProvider from the Context resolved in the calling scope,
 * ignoring parameters.
 */
package com.evtetec.android.core.base.di

import android.content.Context
import org.koin.core.scope.Scope
import unnamed.DeviceInfoProvider
import org.koin.core.parameter.ParametersHolder

/**
 * Marked internal, so it is visible only within this module.
 */
internal val DeviceInfoProviderSingle: (Scope, ParametersHolder) -> DeviceInfoProvider = { scope, _ ->
    DeviceInfoProvider(
        context = scope.get<Context>(),
    )
}
