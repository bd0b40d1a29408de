/*
 * Creates a BpInfoTracker that wraps the AnalyticsTracker resolved from the scope, ignoring the
 * ParametersHolder.
 */
package com.evtetec.android.feature.p2ppayments.di

import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import unnamed.AnalyticsTracker
import unnamed.BpInfoTracker

internal object P2pPaymentsLambda44 : Function2<Scope, ParametersHolder, BpInfoTracker> {
    /**
     * A missing AnalyticsTracker definition surfaces as a Koin exception, not a null.
     */
    override fun invoke(
        _this: Scope,
        it: ParametersHolder,
    ): BpInfoTracker =
        BpInfoTracker(_this.get<AnalyticsTracker>(null, null))
}
