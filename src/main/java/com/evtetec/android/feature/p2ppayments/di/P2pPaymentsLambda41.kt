package com.evtetec.android.feature.p2ppayments.di

import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import unnamed.BpInfoSettings

/**
 * Supplies Koin with a BpInfoSettings made by its no-argument constructor; neither the scope nor
 * the passed parameters are read.
 */
internal object P2pPaymentsLambda41 : Function2<Scope, ParametersHolder, BpInfoSettings> {
    override fun invoke(
        _this: Scope,
        it: ParametersHolder,
    ): BpInfoSettings =
        BpInfoSettings()
}
