/*
 * Resolves the Android Context from Koin through Syi2Di on each call.
 */
package com.evtetec.android.feature.syi.di

import android.content.Context

import org.koin.core.component.get

internal object ContextProvider: () -> Context {
    override fun invoke() = Syi2Di.get<Context>()
}
