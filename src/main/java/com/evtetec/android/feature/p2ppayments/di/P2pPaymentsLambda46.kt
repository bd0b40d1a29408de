/*
 * Assembles a BpInfoPriceMapper from the scope's StringProvider and PriceFormatter, given to the
 * constructor in that order.
 */
package com.evtetec.android.feature.p2ppayments.di

import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import unnamed.BpInfoPriceMapper
import unnamed.PriceFormatter
import unnamed.StringProvider

internal object P2pPaymentsLambda46 : Function2<Scope, ParametersHolder, BpInfoPriceMapper> {
    /**
     * The ParametersHolder is unused, so any parameters a caller supplies have no effect on the
     * result.
     */
    override fun invoke(
        _this: Scope,
        it: ParametersHolder,
    ): BpInfoPriceMapper =
        BpInfoPriceMapper(_this.get<StringProvider>(null, null),
                _this.get<PriceFormatter>(null, null))
}
