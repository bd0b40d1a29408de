package com.evtetec.android.feature.p2ppayments.di

import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import unnamed.BpInfoFormatter
import unnamed.StringProvider

/**
 * Uses the default, unqualified StringProvider binding; the ParametersHolder argument is ignored.
 */
internal object P2pPaymentsLambda43 : Function2<Scope, ParametersHolder, BpInfoFormatter> {
    override fun invoke(
        _this: Scope,
        it: ParametersHolder,
    ): BpInfoFormatter =
        BpInfoFormatter(_this.get<StringProvider>(null, null))
}
