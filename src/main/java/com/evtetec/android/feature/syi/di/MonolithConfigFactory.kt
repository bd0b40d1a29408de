/*
 * Builds the monolith AppConfig by resolving each of its six constructor arguments from Koin
 * through Syi2Di. Each get() infers its type from the matching constructor parameter, so changing
 * the order or the types of those parameters changes what Koin is asked for.
 */
package com.evtetec.android.feature.syi.di

import nl.brisabex.android.config.AppConfig
import org.koin.core.component.KoinComponent
import org.koin.core.component.KoinScopeComponent

/**
 * Creates the monolith config from dependencies resolved through Koin.
 */
internal object MonolithConfigFactory : () -> AppConfig {

    override fun invoke(): AppConfig {
        val di: KoinComponent = Syi2Di
        // If any argument's type has no definition in the chosen scope, get() throws and no
        // AppConfig is built.
        return AppConfig(
            if (di is KoinScopeComponent) {
                di.scope
            } else {
                di.getKoin().scopeRegistry.rootScope
            }.get(),
            if (di is KoinScopeComponent) {
                di.scope
            } else {
                di.getKoin().scopeRegistry.rootScope
            }.get(),
            if (di is KoinScopeComponent) {
                di.scope
            } else {
                di.getKoin().scopeRegistry.rootScope
            }.get(),
            if (di is KoinScopeComponent) {
                di.scope
            } else {
                di.getKoin().scopeRegistry.rootScope
            }.get(),
            if (di is KoinScopeComponent) {
                di.scope
            } else {
                di.getKoin().scopeRegistry.rootScope
            }.get(),
            if (di is KoinScopeComponent) {
                di.scope
            } else {
                di.getKoin().scopeRegistry.rootScope
            }.get(),
        )
    }
}
