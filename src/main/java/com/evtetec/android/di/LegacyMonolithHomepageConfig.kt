/*
 * Koin definition lambda that builds HomepageConfig from the same six providers, in the same
 * order, as the AppConfig definition. Each lookup passes a null qualifier and null parameters, so
 * each type's default registration is resolved.
 */
package com.evtetec.android.di

import nl.brisabex.android.features.homepage.config.HomepageConfig
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import unnamed.DeviceInfoProvider
import unnamed.EnvironmentProvider
import unnamed.LocaleProvider
import unnamed.ReleaseInfoProvider
import unnamed.RemoteConfigStore
import unnamed.TenantInfoProvider

val LegacyMonolithHomepageConfig: Function2<Scope, ParametersHolder, HomepageConfig> = { scope, parametersHolder ->
    HomepageConfig(
        scope.get<RemoteConfigStore>(null, null),
        scope.get<TenantInfoProvider>(null, null),
        scope.get<ReleaseInfoProvider>(null, null),
        scope.get<EnvironmentProvider>(null, null),
        scope.get<LocaleProvider>(null, null),
        scope.get<DeviceInfoProvider>(null, null),
    )
}
