/*
 * A Koin definition that builds ExplanationProviderImpl as the ExplanationProvider, passing it the
 * AnalyticsTracker resolved from the same scope and ignoring parameters.
 */
package com.evtetec.android.feature.shipping.di

import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import unnamed.AnalyticsTracker
import unnamed.ExplanationProvider
import unnamed.ExplanationProviderImpl

val ExplanationProviderFactory: Function2<Scope, ParametersHolder, ExplanationProvider> = { scope, _ ->
    ExplanationProviderImpl(
        scope.get<AnalyticsTracker>(),
    )
}
