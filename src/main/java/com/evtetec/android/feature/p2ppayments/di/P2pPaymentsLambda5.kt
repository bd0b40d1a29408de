/*
 * Creates a PriceCalculator from the PriceFormatter and PriceRules found in the scope, passed in
 * that order.
 */
package com.evtetec.android.feature.p2ppayments.di

import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import unnamed.PriceCalculator
import unnamed.PriceFormatter
import unnamed.PriceRules

internal object P2pPaymentsLambda5 : Function2<Scope, ParametersHolder, PriceCalculator> {
    /**
     * PriceFormatter is fetched with the same unqualified lookup that BpInfoPriceMapper's factory
     * uses.
     */
    override fun invoke(
        _this: Scope,
        it: ParametersHolder,
    ): PriceCalculator =
        PriceCalculator(_this.get<PriceFormatter>(null, null),
                _this.get<PriceRules>(null, null))
}
