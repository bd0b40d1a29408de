/*
 * Provides a SponsoredContentRepository with no dependencies. The scope and parameters are
 * ignored, and each call constructs a new instance.
 */
package com.evtetec.android.di

import org.koin.core.scope.Scope
import org.koin.core.parameter.ParametersHolder
import unnamed.SponsoredContentRepository

internal object ApiModuleLambda2 : Function2<Scope, ParametersHolder, SponsoredContentRepository> {
    override fun invoke(scope: Scope, parameters: ParametersHolder) =
        SponsoredContentRepository()
}
