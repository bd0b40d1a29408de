/*
 * Creates a BpInfoStringMapper around the StringProvider that the scope resolves.
 */
package com.evtetec.android.feature.p2ppayments.di

import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import unnamed.BpInfoStringMapper
import unnamed.StringProvider

internal object P2pPaymentsLambda42 : Function2<Scope, ParametersHolder, BpInfoStringMapper> {
    /**
     * Null qualifier and null parameters select the unqualified StringProvider definition; Koin
     * throws if none is declared.
     */
    override fun invoke(
        _this: Scope,
        it: ParametersHolder,
    ): BpInfoStringMapper =
        BpInfoStringMapper(_this.get<StringProvider>(null, null))
}
