/*
 * Obtains a P2pNavigator by passing its Java class to create on the PresenterFactory resolved from
 * the scope, not through a constructor.
 */
package com.evtetec.android.feature.p2ppayments.di

import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import unnamed.P2pNavigator
import unnamed.PresenterFactory

internal object P2pPaymentsLambda48 : Function2<Scope, ParametersHolder, P2pNavigator> {
    override fun invoke(
        _this: Scope,
        it: ParametersHolder,
    ): P2pNavigator =
        _this.get<PresenterFactory>(null, null).create(P2pNavigator::class.java)
}
