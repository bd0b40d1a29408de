/*
 * Resolves the Android Context from Koin through Syi2Di and wraps it in a new AppContextProvider
 * on each call.
 */
package com.evtetec.android.feature.syi.di

import android.content.Context
import org.koin.core.component.KoinComponent
import org.koin.core.component.KoinScopeComponent
import unnamed.AppContextProvider

internal object ResourcesProviderFactory : () -> AppContextProvider {

    override fun invoke(): AppContextProvider {
        val di: KoinComponent = Syi2Di

        // If Syi2Di is a KoinScopeComponent, its own scope is used; otherwise Koin's root scope is
        // used.
        val t = if (di is KoinScopeComponent) {
            di.scope
        } else {
            di.getKoin().scopeRegistry.rootScope
        }
        // A Context must be defined in that scope, or get throws before the provider is built.
        return AppContextProvider(t.get<Context>())
    }
}
