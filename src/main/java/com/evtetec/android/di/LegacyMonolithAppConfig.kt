/*
 * Koin definition lambda that assembles AppConfig from six providers resolved from the calling
 * scope. Each lookup passes no qualifier and no parameters, so every one of these types needs a
 * default registration in that scope.
 */
package com.evtetec.android.di

import nl.brisabex.android.config.AppConfig
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import unnamed.DeviceInfoProvider
import unnamed.EnvironmentProvider
import unnamed.LocaleProvider
import unnamed.ReleaseInfoProvider
import unnamed.RemoteConfigStore
import unnamed.TenantInfoProvider

val LegacyMonolithAppConfig: Function2<Scope, ParametersHolder, AppConfig> = { scope, parametersHolder ->
    AppConfig(
        scope.get<RemoteConfigStore>(null, null),
        scope.get<TenantInfoProvider>(null, null),
        scope.get<ReleaseInfoProvider>(null, null),
        scope.get<EnvironmentProvider>(null, null),
        scope.get<LocaleProvider>(null, null),
        scope.get<DeviceInfoProvider>(null, null),
    )
}
