/*
 * Resolves the feature's AppConfig from Koin by going through Syi2Di.
 */
package com.evtetec.android.feature.syi.di

import com.evtetec.android.feature.syi.config.AppConfig
import org.koin.core.component.KoinComponent
import org.koin.core.component.KoinScopeComponent

/**
 * Gets the module config from Koin.
 */
internal object ModuleConfigFactory : () -> AppConfig {

    override fun invoke(): AppConfig {
        val di: KoinComponent = Syi2Di

        // Syi2Di's own scope is used only when it is a KoinScopeComponent; otherwise the lookup
        // falls back to Koin's root scope.
        val t = if (di is KoinScopeComponent) {
            di.scope
        } else {
            di.getKoin().scopeRegistry.rootScope
        }
        // get() takes AppConfig from the return type and throws if that scope has no definition
        // for it.
        return t.get()
    }
}
