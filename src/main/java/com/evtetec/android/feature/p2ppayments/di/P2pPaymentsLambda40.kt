package com.evtetec.android.feature.p2ppayments.di

import org.koin.core.scope.Scope
import unnamed.BpInfoDataSource
import unnamed.bta

/**
 * Takes nothing from the scope; both arguments are ignored.
 */
internal object P2pPaymentsLambda40 : Function2<Scope, bta, BpInfoDataSource> {
    override fun invoke(
        _this: Scope,
        it: bta,
    ): BpInfoDataSource =
        BpInfoDataSource()
}
