/*
 * Resolves the StringProvider from Koin through Syi2Di.
 */
package com.evtetec.android.feature.syi.di

import org.koin.core.component.KoinComponent
import org.koin.core.component.KoinScopeComponent
import unnamed.StringProvider

internal object StringProviderFactory : () -> StringProvider {

    override fun invoke(): StringProvider {
        val di: KoinComponent = Syi2Di

        // Syi2Di's own scope is used when it is a KoinScopeComponent, else the root scope. get()
        // then infers StringProvider from the return type.
        val t = if (di is KoinScopeComponent) {
            di.scope
        } else {
            di.getKoin().scopeRegistry.rootScope
        }
        return t.get()
    }
}
