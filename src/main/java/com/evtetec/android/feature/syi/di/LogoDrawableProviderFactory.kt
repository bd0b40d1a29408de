/*
 * Builds a new LogoDrawableProvider from Syi2Di.context; throws if context is unset.
 */
package com.evtetec.android.feature.syi.di

import unnamed.LogoDrawableProvider

internal object LogoDrawableProviderFactory : () -> LogoDrawableProvider {

    override fun invoke() = LogoDrawableProvider(Syi2Di.context!!)
}
