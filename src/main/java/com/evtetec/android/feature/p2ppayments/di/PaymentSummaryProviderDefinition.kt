/*
 * Koin definition for PaymentSummaryProvider that combines the scope's StringProvider and
 * PriceFormatter. StringProvider is the same type PaymentMessageFormatterDefinition resolves, so
 * both draw on one binding.
 */
package com.evtetec.android.feature.p2ppayments.di

import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import unnamed.PaymentSummaryProvider
import unnamed.PriceFormatter
import unnamed.StringProvider

internal object PaymentSummaryProviderDefinition :
    Function2<Scope, ParametersHolder, PaymentSummaryProvider> {

    override fun invoke(
        scope: Scope,
        parametersHolder: ParametersHolder
    ): PaymentSummaryProvider {
        return PaymentSummaryProvider(
            scope.get<StringProvider>(),
            scope.get<PriceFormatter>()
        )
    }
}
