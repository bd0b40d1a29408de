/*
 * Koin definition that wraps the scope's AnalyticsTracker in a P2PPaymentAnalyticsHelper; the
 * tracker is its only dependency, and the passed parameters are not read.
 */
package com.evtetec.android.feature.p2ppayments.di

import com.evtetec.android.feature.p2ppayments.request.P2PPaymentAnalyticsHelper
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import unnamed.AnalyticsTracker

internal object P2PPaymentAnalyticsHelperDefinition :
    Function2<Scope, ParametersHolder, P2PPaymentAnalyticsHelper> {

    override fun invoke(scope: Scope, myParameters: ParametersHolder): P2PPaymentAnalyticsHelper {
        return P2PPaymentAnalyticsHelper(
            scope.get<AnalyticsTracker>()
        )
    }
}
