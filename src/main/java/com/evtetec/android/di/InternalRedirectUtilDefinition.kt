/*
 * Koin definition that assembles InternalRedirectUtilImpl from four dependencies resolved in the
 * scope: InternalRedirectUrlParser, InternalRedirectIntentBuilder, RedirectFeatureFlags and
 * AnalyticsTracker. The arguments are passed by position, so their order must match the
 * constructor, and any missing binding makes resolution throw.
 */
package com.evtetec.android.di

import com.evtetec.android.feature.redirect.InternalRedirectUtilImpl
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import unnamed.AnalyticsTracker
import unnamed.InternalRedirectIntentBuilder
import unnamed.InternalRedirectUrlParser
import unnamed.RedirectFeatureFlags

object InternalRedirectUtilDefinition : Function2<Scope, ParametersHolder, InternalRedirectUtilImpl> {
    override fun invoke(
        scope: Scope,
        parameters: ParametersHolder,
    ) = InternalRedirectUtilImpl(
        scope.get<InternalRedirectUrlParser>(),
        scope.get<InternalRedirectIntentBuilder>(),
        scope.get<RedirectFeatureFlags>(),
        scope.get<AnalyticsTracker>(),
    )
}
