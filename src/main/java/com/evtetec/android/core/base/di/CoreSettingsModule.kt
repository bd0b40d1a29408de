/*
 * Registers core settings, serializers and device, tenant, location and time providers in a Koin
 * module when this object is invoked on a Module. Every registration here is a singleton except
 * Serializer. Each definition body comes from a separate ...Definition value, so this object only
 * sets each binding's type, scope, qualifier and any extra bound interface.
 */
package com.evtetec.android.core.base.di

import android.content.SharedPreferences
import com.fasterxml.jackson.databind.ObjectMapper
import com.evtetec.android.core.base.settings.DebugSettings
import com.evtetec.android.core.base.settings.DebugSettings2
import com.evtetec.android.base.settings.HzLanguageSettings
import com.evtetec.android.base.settings.HzSettings
import com.evtetec.android.core.base.settings.HzUserPaymentSettings
import com.evtetec.android.base.settings.HzUserSettings
import com.evtetec.android.core.base.settings.SettingsStoreImpl
import org.koin.core.module.Module
import org.koin.core.qualifier.named
import org.koin.dsl.bind
import unnamed.CoreConfig
import unnamed.DeviceInfoProvider
import unnamed.LocationSettings
import unnamed.Serializer
import unnamed.StringProvider
import unnamed.TenantInfoProvider
import unnamed.TenantInfoProvider2
import unnamed.TimeProvider
import unnamed.UserSettingsStore
import unnamed.LanguageSettingsImpl
import unnamed.LanguageSettingsStore

internal object CoreSettingsModule : (Module) -> Unit {
    /**
     * Only declares definitions: Koin builds each single lazily on its first lookup, except the
     * createdAtStart one, so the order of these calls does not set creation order.
     */
    override operator fun invoke(m: Module) {
        m.single<CoreConfig>(definition = coreConfigDefinition)
        // Created eagerly so the user restore runs when the module is loaded
        m.single<Unit>(named("userRestore"), createdAtStart = true, definition = userRestoreDefinition)
        m.single<HzSettings>(definition = hzSettingsDefinition)
        m.single<StringProvider>(definition = stringProviderDefinition)
        m.single<DeviceInfoProvider>(definition = deviceInfoProviderDefinition)
        // A factory, so every lookup of Serializer runs the definition again and yields a new
        // instance.
        m.factory<Serializer>(definition = serializerDefinition)
        // Both ObjectMapper singletons share one type, so callers must ask with named("snakeCase")
        // or named("camelCase"); an unqualified ObjectMapper lookup matches neither.
        m.single<ObjectMapper>(named("snakeCase"), definition = snakeCaseMapperDefinition)
        m.single<ObjectMapper>(named("camelCase"), definition = camelCaseMapperDefinition)
        m.single<SharedPreferences>(definition = sharedPreferencesDefinition)
        // bind registers the same instance under a second type, so DebugSettings2 resolves to this
        // SettingsStoreImpl rather than to a separate object; the other bind calls below work the
        // same way.
        m.single<SettingsStoreImpl>(definition = settingsStoreDefinition) bind DebugSettings2::class
        m.single<HzUserSettings>(definition = userSettingsDefinition) bind UserSettingsStore::class
        m.single<HzLanguageSettings>(definition = languageSettingsDefinition)
        m.single<DebugSettings>(definition = debugSettingsDefinition)
        m.single<LanguageSettingsImpl>(definition = languageSettingsImplDefinition) bind LanguageSettingsStore::class
        m.single<HzUserPaymentSettings>(definition = userPaymentSettingsDefinition)
        m.single<TenantInfoProvider2>(definition = tenantInfoProvider2Definition) bind TenantInfoProvider::class
        m.single<LocationSettings>(definition = locationSettingsDefinition)
        m.single<TimeProvider>(definition = timeProviderDefinition)
    }
}
