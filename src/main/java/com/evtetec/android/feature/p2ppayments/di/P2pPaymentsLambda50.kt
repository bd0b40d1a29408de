package com.evtetec.android.feature.p2ppayments.di

import org.koin.core.scope.Scope
import unnamed.AnalyticsTracker
import unnamed.ConfirmationTracker
import unnamed.bta

/**
 * Same AnalyticsTracker dependency as BpInfoTracker, resolved from the unqualified binding.
 */
internal object P2pPaymentsLambda50 : Function2<Scope, bta, ConfirmationTracker> {
    override fun invoke(
        _this: Scope,
        it: bta,
    ): ConfirmationTracker =
        ConfirmationTracker(_this.get<AnalyticsTracker>(null, null))
}
