/*
 * Builds a new BpInfoDataSource with its no-argument constructor on each invoke, reading nothing
 * from the Koin scope or the parameters.
 */
package com.evtetec.android.feature.p2ppayments.di

import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import unnamed.BpInfoDataSource

internal object P2pPaymentsLambda40 : Function2<Scope, ParametersHolder, BpInfoDataSource> {
    override fun invoke(
        _this: Scope,
        it: ParametersHolder,
    ): BpInfoDataSource =
        BpInfoDataSource()
}
