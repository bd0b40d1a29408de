package com.evtetec.android.feature.p2ppayments.di

import org.koin.core.scope.Scope
import unnamed.BpInfoSettings
import unnamed.bta

/**
 * Each call returns a fresh BpInfoSettings; neither argument is read.
 */
internal object P2pPaymentsLambda41 : Function2<Scope, bta, BpInfoSettings> {
    override fun invoke(
        _this: Scope,
        it: bta,
    ): BpInfoSettings =
        BpInfoSettings()
}
