/*
 * Creates a ConfirmationTracker around the AnalyticsTracker resolved from the scope, the same
 * unqualified lookup that BpInfoTracker's factory makes.
 */
package com.evtetec.android.feature.p2ppayments.di

import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import unnamed.AnalyticsTracker
import unnamed.ConfirmationTracker

internal object P2pPaymentsLambda50 : Function2<Scope, ParametersHolder, ConfirmationTracker> {
    /**
     * The ParametersHolder is never read.
     */
    override fun invoke(
        _this: Scope,
        it: ParametersHolder,
    ): ConfirmationTracker =
        ConfirmationTracker(_this.get<AnalyticsTracker>(null, null))
}
