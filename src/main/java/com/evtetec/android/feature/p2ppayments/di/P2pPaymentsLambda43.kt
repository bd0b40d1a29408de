package com.evtetec.android.feature.p2ppayments.di

import org.koin.core.scope.Scope
import unnamed.BpInfoFormatter
import unnamed.StringProvider
import unnamed.bta

/**
 * Uses the default, unqualified StringProvider binding; the bta argument is ignored.
 */
internal object P2pPaymentsLambda43 : Function2<Scope, bta, BpInfoFormatter> {
    override fun invoke(
        _this: Scope,
        it: bta,
    ): BpInfoFormatter =
        BpInfoFormatter(_this.get<StringProvider>(null, null))
}
